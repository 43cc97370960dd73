package com.galtanor.obfuscated;

/**
 * A {@link LogRecord} together with the time it was written to the log.
 * Its type is the type of the wrapped record.
 */
public class LogRecordWrapper implements JsonModel {
    /**
     * Package-private so LogRecordWrapperAdapter can write it directly.
     */
    long writeTimeMs1970; // When the record is written to the log, epoch time in ms.
    private LogRecord data;

    public LogRecordWrapper(long writeTimeMs1970, LogRecord data){
        this.writeTimeMs1970 = writeTimeMs1970;
        this.data = data;
    }
    public LogRecordWrapper(LogRecord data){
        // Stamps the write time at construction, not when the record is actually written out.
        this.writeTimeMs1970 = System.currentTimeMillis();
        this.data = data;
    }

    /**
     * Throws NullPointerException when data is null, though equals and hashCode allow a null data.
     */
    public LogRecordType getType() { return data.getType(); }
    public LogRecord getData() { return data; }



    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LogRecordWrapper other = (LogRecordWrapper) obj;

        if (data == null) {
            if (other.data != null)
                return false;
        } else if (!data.equals(other.data))
            return false;
        if (writeTimeMs1970 != other.writeTimeMs1970)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + (int) (writeTimeMs1970 ^ (writeTimeMs1970 >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "LogRecordWrapper [writeTimeMs1970=" + writeTimeMs1970 + ", data=" + data + "]";
    }

}
