/*
 * Holds three stage lists in public fields: e-paper stages and two separate lists of StageMoKao
 * stages.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.StageEPaper;
import com.velrono.data.server.entity.StageMoKao;

import java.util.List;

public class StageGroup {
    public List<StageEPaper> epaperStages;
    public List<StageMoKao> mokaoStages;
    public List<StageMoKao> mokaoStagesAlt;
}
