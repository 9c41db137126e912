/*
 * Records one sent request in the owner's proto map: under seq it stores the uri with the current
 * uptime in milliseconds, also stores the current send state unless the uri is listed in
 * ignoredUris, then logs; nothing happens if the owner has no proto map.
 */
package com.umeng.pro;

import android.os.SystemClock;
import android.util.Pair;

public class LinkMarkTask implements Runnable {
   public final int uri, seq;
   public final LinkConnection owner;

   public LinkMarkTask(LinkConnection owner, int uri, int seq) {
      this.owner = owner;
      this.uri = uri;
      this.seq = seq;
   }

   @Override
   public void run() {
      LinkProtoMap protoMap = this.owner.protoMap;
      if (protoMap != null) {
         protoMap.sendRecords.put(this.seq, new Pair<>(this.uri, (int) SystemClock.uptimeMillis()));
         if (!protoMap.ignoredUris.get(this.uri, false)) {
            protoMap.sendStates.put(this.seq, sdk.link.proto.send.state.SendStateProvider.current());
         }
         LinkLogger.info("LinkProtoMapLinkProtoMap", "markSend  reqUri = [" + this.uri + "]+ seq = [" + this.seq + "] ");
      }

   }
}
