package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

public class CSProAssistKitFeedbackBean implements Serializable {
}
