/*
 * Serializable holder for the nested AnswerInfo bean, which carries a long id.
 */
package com.velrono.data.server.response;

import java.io.Serializable;

public class PaperAnswerInfo implements Serializable {

    public static class AnswerInfo implements Serializable {
        public long id;
    }
}
