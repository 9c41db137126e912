/*
 * List callback type fixed to MaterialGroupBean items, with no members of its own.
 */
package com.umeng.pro;

import com.velrono.data.server.material.entity.MaterialGroupBean;

public interface MaterialGroupView extends ListCallback<MaterialGroupBean> {

}
