package com.mivorio.dev78910.app80795;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// <pre>
// An special InputStream class for skipping 
// until EOF has been reached or the skipped 
// amount is met.
// </pre>
final class FullySkippingInputStream extends FilterInputStream {

	public FullySkippingInputStream(InputStream is) {
		super(is);
	}
	
	// <pre>
	// Skips until EOF has been reached, or the number of 
	// bytes is met. If the wrapped stream skips nothing, a
	// single byte is read instead; when that hits EOF, the
	// number of bytes skipped so far is returned.
	// </pre>
	public final long skip(long byteCount) throws IOException {
		long result = 0;
		
		// Example: asked for 100, the wrapped stream skips 60 and then 0. One byte is read, then
		// 39 more are skipped, for a total of 100.
		while (result < byteCount) {
			// How much to skip
			long toSkip = (byteCount - result);
					
			// Skip however much the library will allow 
			// out of how much we want to skip.
			long d = in.skip(toSkip);
			if (d == 0) {		
				// Nothing skipped, read a single byte instead.
				final int v = read();
				
				// Fewer bytes than byteCount are returned only at end of stream.
				if (v < 0) {
					// No more bytes to be read.
					break;
				} else {
					d = 1;
				}
			}
				
			result += d;
		}
		
		return result;
	}
}
