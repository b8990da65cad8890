package com.adobe.coldfusion.utils;

import com.adobe.coldfusion.constants.StaticVars;
import com.adobe.coldfusion.enums.OperatingSystem;
import com.adobe.coldfusion.loc.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class creates a random 16 character seed key and writes it to the seed properties file.
 */
public class PasswordSeedAction {

    static Logger logger = LogManager.getLogger(PasswordSeedAction.class);

    private static final String algorithm = "SHA-256";
    /**
     * Generate a 16 character random key for the Coldfusion instance and store it in seed.properties
     * @return Boolean: true if the seed file was written
     */
    public Boolean updateColdfusionSeed(String coldFusionHomeDirectory) {
        logger.debug(Constants.COLDFUSION_SEED_GENERATION_LOG);
        String digest = hash();

        // Null means SHA-256 or UTF-8 was unavailable. Otherwise the digest is 64 hex characters
        // (32 bytes), so the 16-character cut always fits.
        if (digest == null) return false;

        // Keep the first 16 hex characters as the key
        digest = digest.substring(0, 16);

        // Key Storage
        File seedPropertiesFile = new File(coldFusionHomeDirectory + "/cfusion/lib/seed.properties");
        // Any earlier seed file is removed, and the new one is made readable and writable by its
        // owner alone before the seed is written into it.
        seedPropertiesFile.delete();

        FileWriter writer = null;
        try {
            seedPropertiesFile.createNewFile();
            seedPropertiesFile.setExecutable(false, false);
            seedPropertiesFile.setReadable(false, false);
            seedPropertiesFile.setReadable(true, true);
            seedPropertiesFile.setWritable(false, false);
            seedPropertiesFile.setWritable(true, true);
            writer = new FileWriter(seedPropertiesFile);
            // The file holds two lines, seed=<16 hex> then the algorithm line, with no trailing
            // newline after the second.
            writer.write("seed=" + digest + "\n" );
            writer.write("algorithm=AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            return false;
        }finally{
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    return false;
                }
            }
            // This runs in finally, so on non-Windows the chmod to owner-only is attempted even
            // when writing failed.
            if (StaticVars.currentOperatingSystem != OperatingSystem.WINDOWS) {
                XPlatUtils.exec("chmod 600 " + seedPropertiesFile.getAbsolutePath());
            }
        }

        return true;
    }

    /**
     * 20 random bytes are mapped one-to-one to chars, then encoded as UTF-8, SHA-256 hashed and
     * hex-encoded. Chars 0x80 to 0xFF take two UTF-8 bytes, so the hashed input is 20 to 40 bytes.
     */
    public String hash(){

        // ISO-8859-1 maps every byte to a distinct char, so no randomness is lost
        String randomText = new String(generateRandom(), StandardCharsets.ISO_8859_1);
        String encoding = "UTF-8";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e1) {
            return null;
        }
        digest.reset();
        byte[] hashed;
        try {
            hashed = digest.digest(randomText.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return stringify(hashed);
    }

    /**
     * Generate random bytes of length numBytes (20 bytes)
     * @return byte[]: byte array of length "numBytes".
     */
    public byte[] generateRandom() {
        int numBytes = 20;
        // SecureRandom is used because these bytes become the seed key.
        Random r = new SecureRandom();
        byte salt[] = new byte[numBytes];
        r.nextBytes(salt);
        return salt;
    }

    /**
     * byte[] to hexadecimal string
     * @return String : Key
     */
    public static String stringify(byte[] buf) {
        // Upper-case hex, two characters per byte. For example, {0x0F, (byte) 0xA0} gives "0FA0".
        StringBuffer sb = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // Masking before the shift drops the sign bits of negative bytes, so (byte) 0xFF gives
            // h = 15, not -1.
            int h = (buf[i] & 0xf0) >> 4;
            int l = buf[i] & 0xf;
            sb.append((char) (h > 9 ? 'A' + h - 10 : '0' + h));
            sb.append((char) (l > 9 ? 'A' + l - 10 : '0' + l));
        }
        return sb.toString();
    }
}
