/*
 * Table-driven Base64 with '=' padding. A static block fills a 128-entry decode table and a
 * 64-char encode table. encode turns each 3 bytes into 4 table chars and pads a final 1 or 2
 * bytes. decode strips whitespace, requires a length that is a multiple of 4, and returns null on
 * any bad character or bad padding instead of throwing.
 */
package com.jallalin.action.crypto;

public final class Base64 {
	private static char base64PadChar = '=';// base64 填充字符
	/**
	 * Indexed by char code, and only codes below 128 are looked up, which isBase64Char checks
	 * before it indexes.
	 */
	private static byte[]  base64DecodeTable 	= new byte[128]; 	// base64 解码表
	private static char[]  base64EncodeTable    = new char[64];		// base64 编码表

	static {
		int index;
		// 初始化编码解码表
		for ( index = 0; index < base64DecodeTable.length; index++) {
			// -1 marks every code outside the alphabet, including '=', so isBase64Char rejects
			// padding.
			base64DecodeTable[index] = -1;
		}
		for (index = (int)'Z'; index >= (int)'A'; index--) {
			base64DecodeTable[index] = (byte)(index - (int)'A');
		}
		for (index = (int)'z'; index >= (int)'a'; index--) {
			base64DecodeTable[index] = (byte)(index - (int)'a' + 26);
		}
		for (index = (int)'9'; index >= (int)'0'; index--) {
			base64DecodeTable[index] = (byte)(index - (int)'0' + 52);
		}
		base64DecodeTable[(int)'+'] = (byte)62;
		base64DecodeTable[(int)'/'] = (byte)63;
		
		int offset;
		for (index = 0; index <= 25; index++) {
			base64EncodeTable[index] = (char)((int)'A' + index);
		} 
		for (index = 26, offset = 0; index <= 51; index++, offset++) {
			base64EncodeTable[index] = (char)((int)'a' + offset);
		}
		for (index = 52, offset = 0; index <= 61; index++, offset++) {
		 	base64EncodeTable[index] = (char)((int)'0' + offset);
		}
		base64EncodeTable[62] = '+';
		base64EncodeTable[63] ='/';
	}

	/*
	* 判断字符是不是 base64 填充字符
	*
	* @param ch 字符
	*
	* return 判断结果
	*/
	private static boolean  isPad(char ch) {
		if (ch == base64PadChar) {
			return true;
		}
		return false;
	}

	/*
	* 判断字符是不是 base64 编码表中的字符
	*
	* @param ch 字符
	*
	* return 判断结果
	*/
	private static boolean  isBase64Char(char ch) {
		if (ch < 128 && (base64DecodeTable[ch] != -1)) {
			return true;
		}
		return false;
	}

	/*
	* base64 编码
	*
	* @param plainTextBuffer 要编码的明文数据
	*
	* @return base64 编码之后的字符串
	*/
	public static String encode(byte[] plainTextBuffer) {
		if (plainTextBuffer == null) {
			return null;
		}
		/* 要编码的明文数据的 比特数 */
		int plainTextLen = plainTextBuffer.length * 8;
		// Counting in bits means remainBits can only be 0, 8 or 16. For example, 4 bytes give 32
		// bits, which is one full block with 8 bits left, so the output is 8 chars.
		if (plainTextLen == 0) {
			return "";
		}
		/* 要编码的明文数据的 剩余比特数 和 完整块数 */
		int remainBits = plainTextLen % 24;
		int completBlockNum = plainTextLen / 24;
		// The output gets 4 chars for every 3-byte block that is started.
		char[] base64Buffer = new char[((remainBits != 0) ? completBlockNum + 1 : completBlockNum) * 4];

		byte inval1 = 0;// 第一个字节
		byte inval2 = 0;// 第二个字节
		byte inval3 = 0;// 第三个字节
		byte inval4 = 0;// 第二个字节的低 4 比特
		byte low2Bits = 0;// 第一个字节的低 2 比特
		byte blob1 = 0;// 第一个字节的高 6 比特
		byte blob2 = 0;// 第二个字节的高 4 比特
		byte blob3 = 0;// 第三个字节的高 2 比特
		int index = 0;// 明文 buffer 下标
		int base64Index = 0;// base64 编码字符 buffer 下标

		/* 循环逐个编码 */
		for (int cnt = 0; cnt < completBlockNum; cnt ++) {
			inval1 = plainTextBuffer[index ++];
			inval2 = plainTextBuffer[index ++];
			inval3 = plainTextBuffer[index ++];
			inval4 = (byte)(inval2 & 0xf);
			low2Bits = (byte)(inval1 & 0x3);
			// 负数右移会带上符号位，需要把高位清掉
			if((inval1 & 0xffffff80) == 0) {
				// For byte 0x80 (-128), >>2 gives 0xFFFFFFE0, ^0xc0 gives 0xFFFFFF20, and the byte
				// cast keeps 0x20, the same 32 an unsigned shift gives.
				blob1 = (byte)(inval1 >> 2);
			} else {
				blob1 = (byte)((inval1 >> 2) ^ 0xc0);
			}
			if((inval2 & 0xffffff80) == 0) {
				blob2 = (byte)(inval2 >> 4);
			} else {
				blob2 = (byte)((inval2 >> 4) ^ 0xf0);
			}
			if((inval3 & 0xffffff80) == 0) {
				blob3 = (byte)(inval3 >> 6);
			} else {
				blob3 = (byte)((inval3 >> 6) ^ 0xfc);
			}
			/* 把 4 个 6 比特的数据当做编码表下标放到 out 中 */
			base64Buffer[base64Index ++] =  base64EncodeTable[blob1];
			// For "Man" (0x4D 0x61 0x6E), the indexes 19, 16|6 = 22, (1<<2)|1 = 5 and 0x2E = 46
			// give T, W, F and u.
			base64Buffer[base64Index ++] =  base64EncodeTable[blob2 | (low2Bits << 4)];
			base64Buffer[base64Index ++] =  base64EncodeTable[(inval4 << 2) | blob3];
			base64Buffer[base64Index ++] =  base64EncodeTable[inval3 & 0x3f];
		}
		if( remainBits == 8) {// 只剩 1 字节
			inval1 = plainTextBuffer[index];
			low2Bits = (byte)(inval1 & 0x3);
			if(( inval1 & 0xffffff80) == 0) {
				blob1 = (byte)(inval1 >> 2);
			} else {
				blob1 = (byte)((inval1 >> 2) ^ 0xc0);
			}
			base64Buffer[base64Index ++] =  base64EncodeTable[blob1];
			// The single byte's two low bits become the top of the second index, and its low 4
			// bits are zero, so 'M' gives TQ==.
			base64Buffer[base64Index ++] =  base64EncodeTable[low2Bits << 4];
			// = =
			base64Buffer[base64Index ++] =  base64PadChar;
			base64Buffer[base64Index] =  base64PadChar;
		}else if ( remainBits == 16) {// 只剩 2 字节
			inval1 = plainTextBuffer[index];// 第一个字节
			inval2 = plainTextBuffer[index + 1]; // 第二个字节
			inval4 = (byte)(inval2 & 0x0f);
			low2Bits = (byte)(inval1 & 0x3);
			if(( inval1 & 0xffffff80) == 0) {
				blob1 = (byte)(inval1 >> 2);
			} else {
				blob1 = (byte)((inval1 >> 2) ^ 0xc0);
			}
			if(( inval2 & 0xffffff80) == 0) {
				blob2 = (byte)(inval2 >> 4);
			} else {
				blob2 = (byte)((inval2 >> 4) ^ 0xf0);
			}
			base64Buffer[ base64Index ++] =  base64EncodeTable[ blob1];
			base64Buffer[ base64Index ++] =  base64EncodeTable[ blob2 | (low2Bits << 4)];
			// The second byte's low 4 bits fill the third index, whose bottom 2 bits stay zero, so
			// "Ma" gives TWE=.
			base64Buffer[ base64Index ++] =  base64EncodeTable[ inval4 << 2];
			// =
			base64Buffer[ base64Index] =  base64PadChar;
		}
		String s = new String(base64Buffer);
		return s;
	}

	/*
	* base64 解码
	*
	* @param base64Buffer base64 编码之后的数据字符串
	*
	* @return 解码之后的数据，格式不正确时返回 null
	*/
	public static byte[] decode(String base64Buffer){
		if (base64Buffer == null) {
			return null;
		}
		char[] base64Chars = base64Buffer.toCharArray();
		/* 去掉空白字符之后的 base64 编码字符数 */
		int base64ByteNum = removeSpaces(base64Chars);
		// Spaces are removed from a copy of the chars. For example, 5 remaining chars return null,
		// while an empty or all-whitespace string passes and yields an empty array.
		if((base64ByteNum % 4) != 0)
			return null;
		int completBlockNum = base64ByteNum / 4; // 完整块数
		if (completBlockNum == 0)
			return new byte[0];
		char inval1 = 0;// base64 编码字符
		char inval2 = 0;// base64 编码字符
		char inval3 = 0;// base64 编码字符
		char inval4 = 0;// base64 编码字符
		byte blob1 = 0;
		byte blob2 = 0;
		byte blob3 = 0;
		byte blob4 = 0;
		int cnt = 0; // 已解码的块数
		int index = 0; // base64 编码字符 buffer 下标
		int plainTextIndex = 0;// 明文 buffer 下标
		// Sized for full blocks; when the last block is padded, a shorter array is copied out
		// below.
		byte[] plainTextBuffer = new byte[completBlockNum * 3];
		/* 考察 base64 编码字符数据，除最后一块，每一块应该都是 4 个编码表中的字符 */
		for (; cnt < completBlockNum - 1; cnt ++) {
			// Every block except the last must be four alphabet chars, so an '=' in an earlier
			// block returns null.
			inval1 = base64Chars[index ++];
			inval2 = base64Chars[index ++];
			inval3 = base64Chars[index ++];
			inval4 = base64Chars[index ++];
			if (!isBase64Char(inval1) || !isBase64Char(inval2) || !isBase64Char(inval3) || !isBase64Char(inval4)) {
				return null;
			}
			blob1 = base64DecodeTable[inval1];
			blob2 = base64DecodeTable[inval2];
			blob3 = base64DecodeTable[inval3];
			blob4 = base64DecodeTable[inval4];
			/* 转换成明文 */
			plainTextBuffer[plainTextIndex ++] = (byte)((blob1 << 2) | (blob2 >> 4));
			// Each 6-bit value is in 0..63, so these shifts never see a sign bit, and the byte
			// cast cuts the extra high bits.
			plainTextBuffer[plainTextIndex ++] = (byte)(((blob2 & 0xf) << 4) | ((blob3 >> 2) & 0xf));
			plainTextBuffer[plainTextIndex ++] = (byte)((blob3 << 6) | blob4);
		}
		/* 开始考察最后一块 base64 编码字符 */
		inval1 = base64Chars[index ++];
		inval2 = base64Chars[index ++];
		if (!isBase64Char(inval1) || !isBase64Char(inval2)) {
			return null;
		}
		blob1 = base64DecodeTable[inval1];
		blob2 = base64DecodeTable[inval2];
		inval3 = base64Chars[index ++];
		inval4 = base64Chars[index];
		if (isBase64Char(inval3) && isBase64Char(inval4)) {// 没有填充字符
			blob3 = base64DecodeTable[inval3];
			blob4 = base64DecodeTable[inval4];
			// 转换成明文
			plainTextBuffer[plainTextIndex ++] = (byte)((blob1 << 2) | (blob2 >> 4));
			plainTextBuffer[plainTextIndex ++] = (byte)(((blob2 & 0xf) << 4) | ((blob3 >> 2) & 0xf));
			plainTextBuffer[plainTextIndex] = (byte)((blob3 << 6) | blob4);
			return plainTextBuffer;
		}
		if (isPad(inval3) && isPad(inval4)) {// 只剩 1 字节
			// Input whose unused low 4 bits are set is rejected: TQ== decodes to 'M' (19<<2 |
			// 16>>4 = 77), while TR== returns null.
			if ((blob2 & 0xf) != 0) {
				return null;
			}
			// After the loop cnt equals completBlockNum - 1, and plainTextIndex equals cnt * 3,
			// the first free slot.
			byte[] result = new byte[cnt * 3 + 1];
			System.arraycopy(plainTextBuffer, 0, result, 0, cnt * 3);
			result[plainTextIndex] = (byte)((blob1 << 2) | (blob2 >> 4));
			return result;
		}
		if (isBase64Char(inval3) && isPad(inval4)) {// 只剩 2 字节
			blob3 = base64DecodeTable[inval3];
			// The same check applies to the unused 2 bits of the third char.
			if ((blob3 & 0x3) != 0) {
				return null;
			}
			byte[] result = new byte[cnt * 3 + 2];
			System.arraycopy(plainTextBuffer, 0, result, 0, cnt * 3);
			result[plainTextIndex ++] = (byte)((blob1 << 2) | (blob2 >> 4));
			result[plainTextIndex] = (byte)(((blob2 & 0xf) << 4) | ((blob3 >> 2) & 0xf));
			return result;
		}
		// Any other last-block shape, such as a pad before a data char, returns null.
		return null;
	}

	/* 就地去掉空白字符，返回剩余的字符数 */
	private static int removeSpaces(char[]buffer){
		if(buffer == null) return 0;
		int len = buffer.length;
		int x = 0;
		for (int cnt = 0; cnt < len; cnt ++) {
			if (!(buffer[cnt] == '\t' || buffer[cnt] == '\n' || buffer[cnt] == '\r' ||
					buffer[cnt] == ' ')) {
				buffer[x++] = buffer[cnt];
			}
		}
		return x;
	}

}
