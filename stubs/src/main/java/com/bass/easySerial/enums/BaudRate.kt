// Stand-in for EasySerial's BaudRate (com.bass.easySerial, not served): the port speed.
package com.bass.easySerial.enums

enum class BaudRate(val baudRate: Int) { B4800(4800) }
