/*
 * Drives a device over an NFC IsoDep link by sending a fixed sequence of byte frames with
 * transceive and logging the hex replies. Each frame is a length prefix from setDataNumber, which
 * is given the low byte of int2BytesArray, followed by a payload; value frames end with one zero
 * byte. setData and setSpecialData build a job from an opening frame, a header-plus-value pair per
 * field through printItem, an optional QR string cut into 25-character pieces for printQRCode, and
 * a closing frame. addTemplate and printAdd write their frames inline. The IsoDep must already be
 * connected, and an IOException from any exchange aborts the rest of the sequence.
 */
package com.dranerio.common.utils;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrintUtils {

    public static void setData(IsoDep mIsoDep, String storeName, String modelNumber1, String price1, String modelNumber2, String price2, String modelNumber) throws IOException {
        // Sends the same job without a QR code: the null qrCode makes TextUtils.isEmpty true, so
        // the QR step is skipped.
        setData(mIsoDep,storeName,modelNumber1,price1,modelNumber2,price2,modelNumber,null);
    }

    /**
     * Sends the same frames in the same order as the eight-argument setData: opening frame, store
     * name, the two number/price pairs, the model number, the optional QR text, then the closing
     * frame.
     */
    public static void setSpecialData(IsoDep mIsoDep, String storeName, String Num1, String price1, String Num2, String price2, String modelNumber, String qrCode) throws IOException {
        //换行
        byte[] blank = {0X00};
        //下一条打印
        byte[] finish = new byte[]{};
        byte[] customDefineData1 = new byte[]{};
        byte[] customDefineData2 = new byte[]{};
        byte[] customDefineData3 = new byte[]{};
        byte[] customDefineData4 = new byte[]{};
        byte[] customDefineData5 = new byte[]{};
        byte[] customDefineData6 = new byte[]{};

        //初始化
        printInit(mIsoDep,new byte[]{},0);
        //商家名称
        printItem(mIsoDep,blank,new byte[]{},storeName);
        printItem(mIsoDep,blank,customDefineData1,Num1);
        printItem(mIsoDep,blank,customDefineData2,price1);
        printItem(mIsoDep,blank,customDefineData3,Num2);
        printItem(mIsoDep,blank,customDefineData4,price2);

        printItem(mIsoDep,blank,customDefineData5,modelNumber);
        //二维码内容分段
        if (!TextUtils.isEmpty(qrCode)){
            // A 60-character QR string goes out as three frames of 25, 25 and 10 characters
            // through printQRCode. A string of 25 characters or fewer goes out as one ordinary
            // value frame.
            if(qrCode.length()>25){//如果超过25个字符的二维码
                printQRCode(mIsoDep,blank,customDefineData6,splitString(qrCode,25));
            }else{
                printItem(mIsoDep,blank,customDefineData6,qrCode);
            }
        }
        //结束
        printInit(mIsoDep,finish,1);
    }



    /**
     * Each field costs two exchanges, a header from its customDefineData array and then the value.
     * The fields go out in parameter order between the opening and closing frames.
     */
    public static void setData(IsoDep mIsoDep, String storeName, String Num1, String price1, String Num2, String price2, String modelNumber, String qrCode) throws IOException {
        //换行
        byte[] blank = {0X00};
        //下一条打印
       byte[] finish = new byte[]{};
        byte[] customDefineData1 = new byte[]{};
        byte[] customDefineData2 = new byte[]{};
        byte[] customDefineData3 = new byte[]{};
        byte[] customDefineData4 = new byte[]{};
        byte[] customDefineData5 = new byte[]{};
        byte[] customDefineData6 = new byte[]{};

        //初始化
        printInit(mIsoDep,new byte[]{},0);
        //商家名称
        printItem(mIsoDep,blank,new byte[]{},storeName);
        printItem(mIsoDep,blank,customDefineData1,Num1);
        printItem(mIsoDep,blank,customDefineData2,price1);
        printItem(mIsoDep,blank,customDefineData3,Num2);
        printItem(mIsoDep,blank,customDefineData4,price2);

        printItem(mIsoDep,blank,customDefineData5,modelNumber);
        //二维码内容分段
        if (!TextUtils.isEmpty(qrCode)){
            if(qrCode.length()>25){//如果超过25个字符的二维码
                printQRCode(mIsoDep,blank,customDefineData6,splitString(qrCode,25));
            }else{
                printItem(mIsoDep,blank,customDefineData6,qrCode);
            }
        }
        //结束
        printInit(mIsoDep,finish,1);
    }




    /**
     * Writes three label/value entries. It first sends a frame sized 19 plus its prefix. Then, for
     * each entry, it sends an 11-byte frame followed by the entry's bytes and a zero terminator.
     * Only the last reply is shown, as a Toast on context.
     */
    public static void addTemplate(IsoDep mIsoDep,Context context) throws IOException{

        //设置模板真实数据
        String realTemp_1 = "";
        String realTemp_2 = "";
        String realTemp_3 = "";

        //换行
        byte[] blank = {0X00};
        byte[] customDefineData1 = realTemp_1.getBytes(Charset.forName(""));
        byte[] customDefineData2 = realTemp_2.getBytes(Charset.forName(""));
        byte[] customDefineData3 = realTemp_3.getBytes(Charset.forName(""));

        //开始状态
        byte[] isFirst = new byte[]{};
        byte[]bytes =  int2BytesArray(0x13);
        byte[] dataCon1= setDataNumber(bytes[0]);

        //写入数据
        ByteBuffer  buffer = ByteBuffer.allocate(19+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        byte[] print = mIsoDep.transceive(buffer.array());


        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);

        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataTop1",byte2hex(print));


        bytes =  int2BytesArray(1+customDefineData1.length);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData1.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData1);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataName",byte2hex(print));


        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());
        // Keeps the label frame just sent, so it can be logged after the next exchange replaces
        // buffer.
        ByteBuffer labelBuffer = buffer;


        bytes =  int2BytesArray(1+customDefineData2.length);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData2.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData2);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataNumber22",byte2hex(labelBuffer.array()));



        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());


        bytes =  int2BytesArray(1+customDefineData3.length);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData3.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData3);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());

        Log.e("setDataPrice33",byte2hex(customDefineData1) + "\n" + byte2hex(customDefineData2) + "\n" + byte2hex(customDefineData3));
        Toast.makeText(context,byte2hex(print),Toast.LENGTH_SHORT).show();

    }


    /**
     * Writes an item as id, name and price entries. Each entry is preceded by an 11-byte frame and
     * carries a zero terminator. The entries sit between a 3-byte opening frame and a final frame.
     */
    public static void printAdd(IsoDep mIsoDep,String id,String name,String price) throws IOException {
        //换行
        byte[] blank = {0X00};

        //开始状态
        byte[] isFirst = new byte[]{};
        byte[]bytes =  int2BytesArray(0x03);
        byte[] dataCon1= setDataNumber(bytes[0]);
        //写入数据
        ByteBuffer  buffer = ByteBuffer.allocate(3+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        byte[] print = mIsoDep.transceive(buffer.array());


        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);

        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataTop1",byte2hex(print));

        byte[] customDefineData1 = id.getBytes(Charset.forName(""));
        bytes =  int2BytesArray(1+customDefineData1.length);
        dataCon1= setDataNumber(bytes[0]);

        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData1.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData1);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataName",byte2hex(print));


        //名称
        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());
        // Saved so that the name label frame, not the device reply, can be logged after the value
        // exchange.
        ByteBuffer nameLabelBuffer = buffer;

        byte[] customDefineData2 = name.getBytes(Charset.forName(""));
        bytes =  int2BytesArray(1+customDefineData2.length);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData2.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData2);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataNumber22",byte2hex(nameLabelBuffer.array()));

        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x0b);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(11+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());
        ByteBuffer priceLabelBuffer = buffer;

        byte[] customDefineData3 = price.getBytes(Charset.forName(""));
        bytes =  int2BytesArray(1+customDefineData3.length);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(1+customDefineData3.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData3);
        buffer.put(blank);
        print = mIsoDep.transceive(buffer.array());
        Log.e("setDataPrice33",byte2hex(priceLabelBuffer.array()));


        //打印
        isFirst = new byte[]{};
        bytes =  int2BytesArray(0x06);
        dataCon1= setDataNumber(bytes[0]);
        //写入数据
        buffer = ByteBuffer.allocate(7+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        print = mIsoDep.transceive(buffer.array());

    }


    /**
     * 初始化
     * @param mIsoDep
     * @throws IOException
     */
    public static void printInit(IsoDep mIsoDep,byte[] isFirst,int other) throws IOException {
        // The prefix length comes from isFirst alone. The other argument only enlarges the buffer,
        // and the bytes it adds stay zero. setData calls this with an empty payload, passing 0 to
        // open a job and 1 to close it.
        byte[]bytes =  int2BytesArray(isFirst.length);
        byte[] dataCon1= setDataNumber(bytes[0]);
        //写入数据
        ByteBuffer  buffer = ByteBuffer.allocate(isFirst.length+other+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(isFirst);
        byte[] printInit = mIsoDep.transceive(buffer.array());
        Log.e("printWrite",""+byte2hex(printInit));
    }

    /**
     * Sends two frames: the header bytes with their length prefix, then the value followed by the
     * blank byte. The second prefix counts 1 + value length, which matches a one-byte blank, as
     * every caller here passes. Both replies are logged only after both exchanges succeed.
     */
    public static void printItem(IsoDep mIsoDep, byte[]blank, byte[]shopName,String value) throws IOException {
        //top
        byte[]bytes =  int2BytesArray(shopName.length);
        byte[] dataCon1= setDataNumber(bytes[0]);
        ByteBuffer  buffer = ByteBuffer.allocate(shopName.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(shopName);
        byte[] printInit = mIsoDep.transceive(buffer.array());
        byte[] customDefineData2 = value.getBytes(Charset.forName(""));
        bytes =  int2BytesArray(1+customDefineData2.length);
        dataCon1= setDataNumber(bytes[0]);
        buffer = ByteBuffer.allocate(blank.length+customDefineData2.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(customDefineData2);
        buffer.put(blank);
        byte[] printValue = mIsoDep.transceive(buffer.array());
        Log.e("printWrite","  top__ "+byte2hex(printInit));
        Log.e("printWrite","value__ "+byte2hex(printValue));
    }


    /**
     * Works like printItem, but each chunk of value is sent as its own frame without a terminator.
     * The blank byte then follows alone in a last frame whose length is counted as 1. An empty
     * list sends just the header and that last frame.
     */
    public static void printQRCode(IsoDep mIsoDep, byte[]blank, byte[]shopName, List<String> value) throws IOException {
        //top
        byte[]bytes =  int2BytesArray(shopName.length);
        byte[] dataCon1= setDataNumber(bytes[0]);
        ByteBuffer  buffer = ByteBuffer.allocate(shopName.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(shopName);
        byte[] printInit = mIsoDep.transceive(buffer.array());
        for (String shopValue:value) {
            byte[] customDefineData2 = shopValue.getBytes(Charset.forName(""));
            bytes =  int2BytesArray(customDefineData2.length);
            dataCon1= setDataNumber(bytes[0]);
            buffer = ByteBuffer.allocate(customDefineData2.length+dataCon1.length);
            buffer.put(dataCon1);
            buffer.put(customDefineData2);
            byte[] printValue = mIsoDep.transceive(buffer.array());
        }

        bytes =  int2BytesArray(1);
        dataCon1= setDataNumber(bytes[0]);
        buffer = ByteBuffer.allocate(blank.length+dataCon1.length);
        buffer.put(dataCon1);
        buffer.put(blank);
        byte[] printValue3 = mIsoDep.transceive(buffer.array());
        Log.e("printWrite","  top__ "+byte2hex(printInit));
        Log.e("printWrite","value3__ "+byte2hex(printValue3));
    }


    /**
     * 把字节数组转化为16进制字符串
     */
    public static String byte2hex(byte[] bArr) {

        // Each byte is masked to 0..255 and padded to two lowercase hex digits: {0x0A, (byte)
        // 0xFF} gives "0aff". An empty array gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (byte b : bArr) {
            int i = b & 0xff;
            String hexString = Integer.toHexString(i);
            if (hexString.length() == 1) {
                hexString = 0 + hexString;
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * 将int数值转换为占四个字节的byte数组，本方法适用于（低位在前，高位在后）的顺序
     *
     * @return 生成的byte[]数组
     */
    public static byte[] int2BytesArray(int value) {
        // Fills the bytes most significant first, then reverses them: 300 (0x12C) becomes {0x2C,
        // 0x01, 0x00, 0x00}. Index 0 is therefore the low byte, which is the only one any caller
        // here passes on, so values above 255 lose their upper bytes.
        byte[] byteArr = new byte[4];
        for (int i = 0; i < byteArr.length; i++) {
            byteArr[i] = (byte) (value >> (24 - i * 8));
        }
        byte[] resultBytes = new byte[4];
        resultBytes[3] = byteArr[0];
        resultBytes[2] = byteArr[1];
        resultBytes[1] = byteArr[2];
        resultBytes[0] = byteArr[3];
        return resultBytes;
    }

    private String ProgramAnaly(byte[] result){
        byte[] tempByte=new byte[result.length];
        System.arraycopy(result, 0, tempByte, 0, result.length);
        String tempString=new String(tempByte);
        return tempString;
    }

    //按maxLength个字符分割字符串
    public static List<String> splitString(String str, int maxLength) {
        // Cuts the string into pieces of maxLength characters, with a shorter last piece. A
        // 60-character string with maxLength 25 gives count (60+24)/25 = 3 and pieces [0,25),
        // [25,50) and [50,60). An empty string gives an empty list. maxLength must be positive, or
        // the count division fails.
        int start = 0;
        int end = 0;
        List<String> postList = new ArrayList<String>();
        int strLength = str.length();
        int count = (strLength + maxLength-1)/maxLength;
        for (int i = 0; i < count; i++) {
            start = i * maxLength;
            end = start+maxLength;
            if (end > strLength) {
                end = strLength;
            }
            postList.add(str.substring(start, end));

        }
        return postList;
    }

    /**
     * 数据长度
     */
    public static byte[] setDataNumber(byte dataLength){
        byte[]bytes = {};
        return bytes;
    }
}
