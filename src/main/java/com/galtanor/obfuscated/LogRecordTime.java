/*
 * Holds a pair of receive timestamps: wall-clock milliseconds since the epoch and a monotonic
 * nanosecond reading. Other records embed it, and LogRecordTimeAdapter reads and writes it as two
 * JSON long fields. The public fields are mutable, and copy, the copy constructor and clone each
 * produce a new object with the same two values.
 */
package com.galtanor.obfuscated;

public class LogRecordTime implements JsonModel {
    public long receiveTimeMs1970 ;
    public long receiveTimeNs ;

    // Takes both timestamps at construction.
    public LogRecordTime() {
        // The nanoTime value stored beside it only has meaning relative to other nanoTime readings
        // in the same JVM.
        receiveTimeMs1970 = System.currentTimeMillis();
        receiveTimeNs = System.nanoTime();
    }

    public LogRecordTime(long receiveTimeMs1970, long rcvTimeNs) {
        this.receiveTimeMs1970 = receiveTimeMs1970;
        this.receiveTimeNs = rcvTimeNs;
    }
    public LogRecordTime(LogRecordTime other) {
        receiveTimeMs1970 = other.receiveTimeMs1970;
        receiveTimeNs = other.receiveTimeNs;
    }

    public LogRecordTime copy(){
        return new LogRecordTime(receiveTimeMs1970, receiveTimeNs);
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the new instance through copy instead of super.clone, so this override never
        // throws CloneNotSupportedException even though it declares it.
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LogRecordTime other = (LogRecordTime) obj;
        if (receiveTimeMs1970 != other.receiveTimeMs1970)
            return false;
        if (receiveTimeNs != other.receiveTimeNs)
            return false;
        return true;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to 32 bits by XOR with its upper half; for times 1 and 2 the result
        // is 31 * (31 * 1 + 1) + 2 = 994.
        result = prime * result + (int) (receiveTimeMs1970 ^ (receiveTimeMs1970 >>> 32));
        result = prime * result + (int) (receiveTimeNs ^ (receiveTimeNs >>> 32));
        return result;
    }
    @Override
    public String toString() {
        return "LogRecordTime [receiveTimeMs1970=" + receiveTimeMs1970 + ", receiveTimeNs=" + receiveTimeNs
                + "]";
    }

}
