/*
 * Base class for receiving callbacks in which every method has an empty body. A subclass overrides
 * only the events it needs, and the other events are silently ignored. The events carry decoded
 * payload objects, single flags or bytes, session steps (start, reset, stop, finish), connection
 * changes, text, timestamps and timeouts.
 */
package com.beltedex.protocol;

/**
 * Listener for received packets.
 */
public class PacketListener {

    public void onRawPayload(RawPayload payload){

    }

    public void onShortPacket(ShortPacket packet){

    }

    public void onRecordPacket(RecordPacket packet){

    }

    public void onHeartbeat(HeartbeatFrame frame){

    }

    /**
     * The state is reported as an up/down flag together with an int of flags, and the int is
     * passed through without being interpreted here.
     */
    public void onStateChanged(boolean isUp, int flags){

    }

    public void onModeReceived(byte mode){

    }

    public void onTripleValue(TripleValue value){

    }

    public void onFlagsChanged(boolean isUp, boolean isOpen){

    }

    /**
     * The two bytes arrive as separate arguments, so a receiver that wants a 16-bit value must
     * combine them itself.
     */
    public void onFlagsAndPair(boolean isUp, byte high, byte low){

    }

    public void onLevelChanged(byte level){

    }

    public void onPairReceived(byte first, byte second){

    }

    public void onBooleanReceived(boolean isHigh){

    }

    public void onByteAcknowledged(byte num){

    }

    public void onByteReceived(byte num){

    }

    public void onStatusReport(StatusReport report){

    }

    public void onCodeReceived(byte code){

    }

    public void onStart(){

    }

    public void onReset(){

    }

    public void onStop(){

    }

    public void onFinish(){

    }

    public void onQueryRequest(QueryRequest request){

    }

    /**
     * Takes the same QueryRequest type as onQueryRequest, so both directions share one payload
     * class.
     */
    public void onQueryResponse(QueryRequest response){

    }

    public void onRecordsReceived(RecordList recordList){

    }

    public void onWriteRequest(WriteRequest request){

    }

    public void onConnected(){

    }

    public void onDisconnected(){

    }

    public void onMessage(String text){

    }

    public void onTimestamp(long timestamp){

    }

    /**
     * If a subclass does not override this, timeouts are ignored.
     */
    public void onTimeout() {
    }
}
