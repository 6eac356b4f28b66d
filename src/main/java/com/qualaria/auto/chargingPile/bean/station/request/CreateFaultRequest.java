/*
 * Describes a fault report for a charging pile. The constructor fixes the station, pile and
 * charging ids plus the optional type text and description, while the required fault types and the
 * optional images are attached afterwards through setters. The two lists stay null until set, and
 * the five scalar fields have no accessors, so they can only be read within the package.
 */
package com.qualaria.auto.chargingPile.bean.station.request;

import java.util.List;

public class CreateFaultRequest {

    /**
     * 充电站ID
     */
    long chargingStationId;
    /**
     * 充电桩ID
     */
    long chargingPileId;
    /**
     * 充电ID
     */
    long chargingId;
    /**
     * 故障类型内容 自定义可选
     */
    String questionTypeContent;
    /**
     * 故障描述 自定义可选
     */
    String content;
    /**
     * 故障信息 必须
     */
    public List<FaultReportTypes> faultReportTypes;
    /**
     * 故障图片
     */
    public List<FaultReportImages> faultReportImages;

    public List<FaultReportTypes> getFaultReportTypes() {
        return faultReportTypes;
    }

    public void setFaultReportTypes(List<FaultReportTypes> faultReportTypes) {
        this.faultReportTypes = faultReportTypes;
    }

    public List<FaultReportImages> getFaultReportImages() {
        return faultReportImages;
    }

    public void setFaultReportImages(List<FaultReportImages> faultReportImages) {
        this.faultReportImages = faultReportImages;
    }

    /**
     * Does not touch the two lists, so setFaultReportTypes must be called before the request is
     * used, since that list is marked as required.
     */
    public CreateFaultRequest(long chargingStationId, long chargingPileId, long chargingId, String questionTypeContent, String content) {
        this.chargingStationId = chargingStationId;
        this.chargingPileId = chargingPileId;
        this.chargingId = chargingId;
        this.questionTypeContent = questionTypeContent;
        this.content = content;
    }

    /**
     * Static nested, so it can be built without an outer instance; it wraps one question type
     * code, and a null Integer is accepted.
     */
    public static class FaultReportTypes {
        Integer questionType;
        public FaultReportTypes(Integer questionType) {
            this.questionType = questionType;
        }
    }

    /**
     * Wraps one image path per entry; the path string is stored without checks.
     */
    public static class FaultReportImages {
        String imagePath;
        public FaultReportImages(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
