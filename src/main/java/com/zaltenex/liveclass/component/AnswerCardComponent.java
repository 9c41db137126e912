package com.zaltenex.liveclass.component;

/**
 * The answer card in the old live room. The room's views only hold it; its questions come through the suite service.
 */
public class AnswerCardComponent implements LiveComponent {

    @Override
    public void destroy() {
    }
}
