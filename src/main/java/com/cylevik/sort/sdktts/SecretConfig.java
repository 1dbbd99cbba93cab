/*
 * Holds the online secret id and key that setPlay passes to the controller.
 */
package com.cylevik.sort.sdktts;

/**
 * 秘钥
 */
public class SecretConfig {
    String online_secret_id = "YOUR_SECRET_ID";
    String online_secret_key = "YOUR_SECRET_KEY";
}
