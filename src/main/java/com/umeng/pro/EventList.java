/*
 * Carries a list of ClientEvent records in a byte protocol: marshall writes them into a
 * ByteBuffer, size reports how many bytes that takes, and unmarshall rebuilds the list from a
 * buffer. The nested Header and Ids classes hold the fixed numbers that tag the report's node type
 * and each kind of event, reached through their shared INSTANCE objects.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sdk.proto.codec.util.ByteBufferUtils;

/**
 * The client events of one statistics report, each with its node type and event id.
 */
public class EventList implements Marshallable {
    /**
     * Public and mutable; callers fill it before marshall and read it after unmarshall.
     */
    public List<ClientEvent> events = new ArrayList<>();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // Writes at the buffer's current position; size() gives the byte count this call needs.
        ByteBufferUtils.marshallList(out, events, ClientEvent.class);
        // Returns the same buffer so calls can be chained.
        return out;
    }

    @Override
    public int size() {
        // Must stay in step with marshall, since both take the list layout from ByteBufferUtils
        // and the same events list.
        return ByteBufferUtils.calcListSize(events);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            // Clearing first makes a reused EventList hold only the decoded events instead of
            // adding them after old ones.
            events.clear();
            ByteBufferUtils.unmarshallList(in, events, ClientEvent.class);
        } catch (BufferUnderflowException e) {
            // A buffer that ends before the list does surfaces as the protocol's checked
            // exception, so callers catch only InvalidProtocolDataException.
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public String toString() {
        // Prints as EventList followed by the list's own form, for example EventList[] when empty.
        return "EventList" + events;
    }

    /**
     * The node type of the SDK's own events.
     */
    public static class Header {
        /**
         * The class holds no state, so this one object can serve every caller.
         */
        public static final Header INSTANCE = new Header();

        /**
         * The same value, 1, on every call.
         */
        public byte uri() {
            return 1;
        }
    }

    /**
     * The id of each kind of client event.
     */
    public static class Ids {
        /**
         * The ids run without gaps from 1 for joinChannel to 50 for pkEnd, so no two methods share
         * an id.
         */
        public static final Ids INSTANCE = new Ids();

        /**
         * The channel entries come first: join 1, rejoin 2, leave 3.
         */
        public short joinChannel() {
            return 1;
        }

        public short rejoinChannel() {
            return 2;
        }

        public short leaveChannel() {
            return 3;
        }

        public short kick() {
            return 4;
        }

        public short reconnectFailed() {
            return 5;
        }

        public short requestTimeout() {
            return 6;
        }

        public short engineError() {
            return 7;
        }

        public short tokenState() {
            return 8;
        }

        public short roleChanged() {
            return 9;
        }

        public short channelProfile() {
            return 10;
        }

        public short roomType() {
            return 11;
        }

        public short channelCountry() {
            return 12;
        }

        public short lbsConnect() {
            return 13;
        }

        public short directorConnect() {
            return 14;
        }

        public short mediaPvc() {
            return 15;
        }

        public short micEnable() {
            return 16;
        }

        public short mute() {
            return 17;
        }

        public short volume() {
            return 18;
        }

        public short audioFocus() {
            return 19;
        }

        public short audioOutput() {
            return 20;
        }

        public short headsetPlug() {
            return 21;
        }

        public short background() {
            return 22;
        }

        public short networkType() {
            return 23;
        }

        public short networkSmoothLevel() {
            return 24;
        }

        public short trafficStatsLevel() {
            return 25;
        }

        public short resendLevel() {
            return 26;
        }

        public short compressionLevel() {
            return 27;
        }

        public short smoothness() {
            return 28;
        }

        public short capture() {
            return 29;
        }

        public short customVideoCapture() {
            return 30;
        }

        public short frontCamera() {
            return 31;
        }

        public short switchCamera() {
            return 32;
        }

        public short switchScreen() {
            return 33;
        }

        public short render() {
            return 34;
        }

        public short renderView() {
            return 35;
        }

        public short videoRenderMode() {
            return 36;
        }

        public short videoProfile() {
            return 37;
        }

        public short dualStreamMode() {
            return 38;
        }

        /**
         * Recording and push-stream ids come in start/stop pairs, 39/40 and 41/42.
         */
        public short startRecord() {
            return 39;
        }

        public short stopRecord() {
            return 40;
        }

        public short startPushStream() {
            return 41;
        }

        public short stopPushStream() {
            return 42;
        }

        public short addPublishStream() {
            return 43;
        }

        public short removePublishStream() {
            return 44;
        }

        public short seiSend() {
            return 45;
        }

        public short serviceSend() {
            return 46;
        }

        public short urlRequest() {
            return 47;
        }

        /**
         * The pk ids 48, 49 and 50 follow the invite, join, end order.
         */
        public short pkInvite() {
            return 48;
        }

        public short pkJoin() {
            return 49;
        }

        public short pkEnd() {
            return 50;
        }
    }
}
