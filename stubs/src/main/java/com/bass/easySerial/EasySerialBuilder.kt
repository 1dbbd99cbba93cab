// Stand-in for EasySerial's EasySerialBuilder (com.bass.easySerial, not served). A serial port is a
// device: here the port is whatever file is at the path given, read as it grows. A run without the
// device sets the system property easySerial.root to a folder that stands for "/" (it then holds
// dev/ttyS4, for example).
package com.bass.easySerial

import com.bass.easySerial.enums.BaudRate
import java.io.File

object EasySerialBuilder {
    /** Opens [path] for reading, or null when it cannot be read. */
    fun createKeepReceivePort(path: String, baudRate: BaudRate): EasyKeepReceivePort? {
        val file = File(System.getProperty("easySerial.root", "") + path)
        return if (file.isFile && file.canRead()) EasyKeepReceivePort(file, baudRate) else null
    }
}
