/*
 * Wraps a nullable list of ShipmentItemBean entries in one mutable holder.
 */
package com.cylevik.sort.activity.bean

data class Shipment(var items: List<ShipmentItemBean>?)
