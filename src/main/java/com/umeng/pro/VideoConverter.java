/*
 * Static adapters that copy fields from render-SDK structures into video-SDK types, returning null
 * for null input.
 */
package com.umeng.pro;

import com.ralbevan.mobile.mediasdk.IPInfo;
import com.ralbevan.mobile.videosdk.YYVideo;
import com.ralbevan.mobile.videosdk.YYVideoInterface;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.opensdk.api.struct.VideoRenderInfo;

public class VideoConverter {
    public static YYVideoInterface.InteractiveUserInfo toInteractiveUserInfo(VideoRenderInfo videoRenderInfo) {
        if (videoRenderInfo == null) {
            return null;
        }
        YYVideoInterface.InteractiveUserInfo interactiveUserInfo = new YYVideoInterface.InteractiveUserInfo();
        interactiveUserInfo.uid = videoRenderInfo.uid;
        // Bounds are narrowed to short, so a coordinate above 32767 wraps: 40000 becomes -25536. A
        // null clipBounds throws here.
        interactiveUserInfo.left = (short) videoRenderInfo.clipBounds.left;
        interactiveUserInfo.top = (short) videoRenderInfo.clipBounds.top;
        interactiveUserInfo.right = (short) videoRenderInfo.clipBounds.right;
        interactiveUserInfo.bottom = (short) videoRenderInfo.clipBounds.bottom;
        interactiveUserInfo.renderMode = YYVideo.RenderMode.valueOf(videoRenderInfo.renderMode);
        interactiveUserInfo.orientation = (short) videoRenderInfo.orientation;
        return interactiveUserInfo;
    }

    /**
     * Builds one IPInfo per entry in list order. An empty list gives an empty non-null list, and a
     * null element throws.
     */
    public static List<IPInfo> toIpInfoList(List<IpAddress> list) {
        if (list == null) {
            return null;
        }
        ArrayList<IPInfo> arrayList = new ArrayList<>();
        for (IpAddress ipAddress : list) {
            IPInfo iPInfo = new IPInfo();
            iPInfo.ip = ipAddress.ip;
            iPInfo.tcpPorts = ipAddress.tcpPorts;
            iPInfo.udpPorts = ipAddress.udpPorts;
            arrayList.add(iPInfo);
        }
        return arrayList;
    }
}
