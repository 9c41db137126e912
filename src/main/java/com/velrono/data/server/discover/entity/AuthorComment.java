/*
 * Adds nothing to EvaluateBean, giving that shape a separate type name.
 */
package com.velrono.data.server.discover.entity;

import com.velrono.data.server.entity.EvaluateBean;

public class AuthorComment extends EvaluateBean {
}
