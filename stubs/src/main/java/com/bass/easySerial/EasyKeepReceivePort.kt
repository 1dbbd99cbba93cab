// Stand-in for EasySerial's keep-receive port (com.bass.easySerial, not served): a daemon thread reads
// up to maxReadSize bytes of the port's file at a time, every readInterval ms, and hands each read to
// the data callbacks.
package com.bass.easySerial

import com.bass.easySerial.enums.BaudRate
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

class EasyKeepReceivePort internal constructor(@Transient private val file: File, val baudRate: BaudRate) {
    private var maxReadSize = 64
    private var readInterval = 10L
    @Transient
    private val callBacks = CopyOnWriteArrayList<(ByteArray) -> Unit>()
    @Transient
    private var reader: Thread? = null

    fun setMaxReadSize(size: Int) {
        maxReadSize = size
    }

    fun setReadInterval(ms: Long) {
        readInterval = ms
    }

    /** Adds [callBack] and starts reading if not yet started; returns [callBack]. */
    @Synchronized
    fun addDataCallBack(callBack: (ByteArray) -> Unit): (ByteArray) -> Unit {
        callBacks.add(callBack)
        if (reader == null) reader = Thread({ read() }, "EasyKeepReceivePort").apply { isDaemon = true; start() }
        return callBack
    }

    private fun read() {
        FileInputStream(file).use { input ->
            while (true) {
                val buffer = ByteArray(maxReadSize)
                val count = input.read(buffer)
                if (count > 0) {
                    val data = buffer.copyOf(count)
                    callBacks.forEach { it(data) }
                }
                Thread.sleep(readInterval)
            }
        }
    }
}
