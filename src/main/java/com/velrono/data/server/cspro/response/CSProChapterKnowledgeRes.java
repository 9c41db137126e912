/*
 * Response carrying the top-level CSProChapterKnowledge nodes; each node's children hold the
 * deeper levels of the tree.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;

import java.util.List;

public class CSProChapterKnowledgeRes extends BaseRes {
    private List<CSProChapterKnowledge> data;

    public List<CSProChapterKnowledge> getData() {
        return data;
    }
}
