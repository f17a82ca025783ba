/* Stand-in for the native library megjb: StarbunkerApplication loads it and calls nothing in it, so it is empty. */
