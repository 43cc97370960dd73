package com.galtanor.obfuscated;

/** An unordered map that uses object keys and int values. */
public class ObjectIntMap<K> {

	/**
	 * Number of entries currently held; toString returns "{}" whenever it is zero.
	 */
	public int size;

	/**
	 * Slots past capacity form the stash, so both arrays are capacity + stashSize long and a key
	 * and its value share an index.
	 */
	K[] keyTable;
	int[] valueTable;

	int capacity;

	private float loadFactor;
	private int threshold;
	private int mask;
	private int shift;
	private int stashSize, pushIterations;

	/** Creates a new map with an initial capacity of 32 and a load factor of 0.8. */
	public ObjectIntMap () {
		this(32, 0.8f);
	}

	/** Creates a new map with the specified initial capacity and load factor.
	 * @param initialCapacity If not a power of two, it is increased to the next nearest power of two. */
	public ObjectIntMap (int initialCapacity, float loadFactor) {
		if (initialCapacity < 0) throw new IllegalArgumentException("initialCapacity must be >= 0: " + initialCapacity);
		if (capacity > 1 << 30) throw new IllegalArgumentException("initialCapacity is too large: " + initialCapacity);
		// Capacity is rounded up to a power of two so that mask = capacity - 1 can replace a
		// modulo; 20 becomes 32.
		capacity = MathUtil.nextPowerOfTwo(initialCapacity);

		if (loadFactor <= 0) throw new IllegalArgumentException("loadFactor must be > 0: " + loadFactor);
		this.loadFactor = loadFactor;

		// With the defaults, 32 * 0.8 gives a threshold of 25.
		threshold = (int)(capacity * loadFactor);
		mask = capacity - 1;
		// For capacity 32 there are 5 trailing zeros, so shift is 26.
		shift = 31 - Integer.numberOfTrailingZeros(capacity);
		// For capacity 32, ceil(ln 32) is 4, so the stash gets 8 slots, and never fewer than 3.
		stashSize = Math.max(3, (int)Math.ceil(Math.log(capacity)) * 2);
		// For capacity 32 this is max(8, 5 / 8 = 0), which gives 8.
		pushIterations = Math.max(Math.min(capacity, 8), (int)Math.sqrt(capacity) / 8);

		keyTable = (K[])new Object[capacity + stashSize];
		valueTable = new int[keyTable.length];
	}

	@Override
	public String toString () {
		if (size == 0) return "{}";
		StringBuilder buffer = new StringBuilder(32);
		buffer.append('{');
		K[] keyTable = this.keyTable;
		int[] valueTable = this.valueTable;
		int i = keyTable.length;
		// This scans from the end, stash slots included, and prints the first non-null key without
		// a leading separator; the second loop picks up from the same index.
		while (i-- > 0) {
			K key = keyTable[i];
			if (key == null) continue;
			buffer.append(key);
			buffer.append('=');
			buffer.append(valueTable[i]);
			break;
		}
		while (i-- > 0) {
			K key = keyTable[i];
			if (key == null) continue;
			buffer.append(", ");
			buffer.append(key);
			buffer.append('=');
			buffer.append(valueTable[i]);
		}
		buffer.append('}');
		return buffer.toString();
	}

}
