/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.belvara.utils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String md5( String source){
        MessageDigest md5Alg;
        StringBuffer hexString=new StringBuffer();
        try {
            md5Alg = MessageDigest.getInstance("MD5");
            md5Alg.reset();
            md5Alg.update(source.getBytes("UTF-8"));
            byte[] hash = md5Alg.digest();

            for( int i = 0; i < hash.length; i++ ){
                // A byte below 0x10 gives a single hex digit, so a leading zero is added; for
                // example, 0x0A becomes "0a" and later "0A".
                if(Integer.toHexString(0xFF & hash[i]).length()==1){
                    hexString.append("0").append(Integer.toHexString(0xFF & hash[i]));
                }else{
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
        }catch (Exception ex) {
            // Any failure, including a null source, becomes a RuntimeException with no message or
            // cause.
            throw new RuntimeException();
        }
        return hexString.toString().toUpperCase();
    }


}
