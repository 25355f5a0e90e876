/*
 * Enumerates the two path modes, ABSOLUTE and RELATIVE.
 */
package com.syromex.new_.angrybirds;

enum PathMode {
	ABSOLUTE, RELATIVE
}
