package com.solvefen.adpps.unity.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Verifier
{
    /**
     * Given a MD5 string and file, this function
     * returns true if the MD5 string matches with the
     * MD5 of the file
     */
    public static boolean verify(String updateMD5, File updateFile)
    {
        if(TextUtils.isEmpty(updateMD5) || updateFile == null)
        {
            Log.e("MD5", "MD5 string empty or updateFile null");
            return false;
        }
        String calculatedDigest = computeDigest(updateFile);
        if(calculatedDigest == null || TextUtils.isEmpty(calculatedDigest))
        {
            Log.e("MD5", "calculatedDigest null");
            return false;
        }
        Log.v("MD5", "Calculated digest: " + calculatedDigest);
        Log.v("MD5", "Provided digest: " + updateMD5);
        return calculatedDigest.equalsIgnoreCase(updateMD5);
    }

    /**
     * Given a file, this function returns its MD5 hash
     */
    private static String computeDigest(File updateFile)
    {
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e1)
        {
            Log.e("MD5", "Exception while getting digest", e1);
            return "";
        }
        InputStream is = null;
        try
        {
            is = new FileInputStream(updateFile);
        }
        catch (FileNotFoundException e)
        {
            Log.e("MD5", "Exception while getting FileInputStream", e);
            return "";
        }

        byte[] buffer = new byte[8192];
        int read = 0;
        try {
            while( (read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        }
        finally {
            try {
                is.close();
            }
            catch (IOException e)
            {
                Log.e("MD5", "Exception on closing MD5 input stream", e);
            }
        }
    }
}
