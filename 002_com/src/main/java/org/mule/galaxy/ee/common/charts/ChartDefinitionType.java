/*
 * Holds one chart kind's id, display name, the statistic id it plots and the unit its values
 * carry, as a plain serializable bean. ChartDefinitionTypes keys its registry by the id, and the
 * GXT bean tag lets the object be wrapped as a BeanModel.
 */
package org.mule.galaxy.ee.common.charts;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import org.mule.galaxy.ee.common.dto.ChartDefinition;

/**
 * A kind of chart: its id, display name, the statistic it draws and its unit.
 */
public class ChartDefinitionType implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    /**
     * ChartDefinitionTypes uses this as the registry key, so a second type with the same id
     * replaces the first there.
     */
    private String id;

    private String name;

    private String statisticId;

    private ChartDefinition.Unit unit;

    /**
     * Leaves every field null until its setters run.
     */
    public ChartDefinitionType() {
    }

    public ChartDefinitionType(String id, String name, String statisticId, ChartDefinition.Unit unit) {
        this.id = id;
        this.name = name;
        this.statisticId = statisticId;
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatisticId() {
        return statisticId;
    }

    public void setStatisticId(String statisticId) {
        this.statisticId = statisticId;
    }

    public ChartDefinition.Unit getUnit() {
        return unit;
    }

    public void setUnit(ChartDefinition.Unit unit) {
        this.unit = unit;
    }


}
