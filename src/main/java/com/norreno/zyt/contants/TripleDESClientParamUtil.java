/*
 * Encrypts a parameter map for a request: the map is turned into JSON text in UTF-8, encrypted
 * with 3DES in ECB mode with PKCS5 padding, and then Base64-encoded without line breaks.
 */
package com.norreno.zyt.contants;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 请求参数的3DES加密：参数转为JSON后用密钥加密，再做Base64。3DES要24字节密钥：密钥的UTF-8字节补0（或截取）到24字节
 */
public class TripleDESClientParamUtil {

	public static String Encrypt(Map<String, String> params, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// Arrays.copyOf pads a short key with zero bytes or cuts a long one down to 24, so a
		// 10-byte key gets 14 zeros added.
		cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24))));
		byte[] data = cipher.doFinal(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
		// NO_WRAP gives a single line with no breaks inside the encoded text.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
