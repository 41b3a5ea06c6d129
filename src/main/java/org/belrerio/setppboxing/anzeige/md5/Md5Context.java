package org.belrerio.setppboxing.anzeige.md5;

/**
 * class for MD5 context. Needed as buffer for creating MD5 hash value.
 * 
 */
class Md5Context {

	/** MD5 state */
	int[] state;

	/** MD5 number of bits, modulo 2^64 (lsb first) */
	long count;

	/** input buffer */
	byte[] buffer = new byte[64];

	/** constructor */
	public Md5Context() {
		// The bit count starts at zero for a fresh context.
		count = 0;
		// Load magic initialization constants.
		state = new int[4];
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}

	/** copy constructor */
	public Md5Context(Md5Context from) {
		// this() allocates the arrays first, so the loops below copy into this object's own arrays
		// and never share them with the source.
		this();
		int i;
		// The whole 64-byte buffer is copied, so the copy can continue a hash on its own without
		// touching the source.
		for (i = 0; i < this.buffer.length; i++)
			this.buffer[i] = from.buffer[i];
		for (i = 0; i < this.state.length; i++)
			this.state[i] = from.state[i];
		this.count = from.count;
	}
}
