/*
 * Computes an MD5 digest of a string's UTF-8 bytes as lowercase hex, returning an empty string if
 * hashing or encoding throws, including on null input.
 */
package com.quabezo.joyteasdk.encrypt_decrypt;

import java.security.MessageDigest;

public class MD5 {


    public static String getMD5(String val)  {

        String result = "";

        MessageDigest md5  = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            final byte[] bytes = val.getBytes("UTF-8");
            byte[] mdbytes = md5.digest(bytes);
             result = getString(mdbytes);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    private static String getString(byte[] b){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < b.length; i ++){
            // Pads bytes below 0x10 with a zero, so each byte gives two characters: 32 for MD5.
            if((b[i] & 0xFF) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(b[i] & 0xFF));
        }
        return sb.toString();
    }


}
