package com.volcengine.cloudphone.gamepad;

/**
 * The engine's game-pad service, handed out by CloudManager.
 */
public interface GamePadService {
}
