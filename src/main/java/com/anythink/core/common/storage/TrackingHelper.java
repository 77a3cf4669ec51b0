/*
 * Builds and fills TrackingInfo records for ad requests. buildTrackingInfo makes a request-level
 * record from the placement's config. fillTrackingInfo then adds one ad unit's spec, its current
 * show counts and the adapter's network details, and attaches the record to that adapter context.
 * buildPlacementTrackingInfo makes a lighter record that tolerates a missing config, and
 * updateCapCounts stamps show totals that include the impression being recorded.
 */
package com.anythink.core.common.storage;

import android.content.Context;
import android.text.TextUtils;

import app.ad.model.AdContext;
import adsdk.core.strategy.limit.ImpressionCounter;
import adsdk.core.strategy.config.AdRequestConfig;
import com.anythink.core.common.CapRecord;
import com.anythink.core.common.TrackingInfo;
import com.anythink.core.common.base.SdkManager;

import java.util.Iterator;
import java.util.Map;

public final class TrackingHelper {

    /**
     * adRequestConfig is dereferenced without a null check, so it must be non-null here, unlike in
     * buildPlacementTrackingInfo.
     */
    public static TrackingInfo buildTrackingInfo(String requestId, String placementId, String scenario, AdRequestConfig adRequestConfig, String extraInfo, int requestMode, boolean isRefresh, int requestCount) {
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setTrafficGroupId(adRequestConfig.getTrafficGroupId());
        // Format 1 gets format flag "1"; every other format gets "0", while the full format number
        // is stored separately below.
        if (adRequestConfig.getFormat() == Integer.parseInt("1")) {
            trackingInfo.setFormatFlag("1");
        } else {
            trackingInfo.setFormatFlag("0");
        }
        trackingInfo.setFormat(String.valueOf(adRequestConfig.getFormat()));
        trackingInfo.setScenario(scenario);
        trackingInfo.setGroupId(adRequestConfig.getGroupId());
        trackingInfo.setExtraInfo(extraInfo);
        trackingInfo.setRequestMode(requestMode);
        trackingInfo.setRefreshFlag(isRefresh ? 1 : 0);
        trackingInfo.loadType = 0;
        trackingInfo.platform = 2;
        trackingInfo.setSegmentId(adRequestConfig.getSegmentId());
        trackingInfo.cacheType = 0;
        trackingInfo.setStrategyId(adRequestConfig.getStrategyId());
        trackingInfo.setStrategyVersion(adRequestConfig.getStrategyVersion());
        trackingInfo.setCustomRule(adRequestConfig.getCustomRule());
        trackingInfo.setTrafficRate(adRequestConfig.getTrafficRate());
        trackingInfo.setAbTestKey(adRequestConfig.getAbTestKey());
        trackingInfo.setAbTestValue(adRequestConfig.getAbTestValue());
        trackingInfo.setUserGroup(adRequestConfig.getUserGroup());
        trackingInfo.setChannel(adRequestConfig.getChannel());
        trackingInfo.setSubChannel(adRequestConfig.getSubChannel());
        trackingInfo.setReportFlag(1);
        // The session id comes from the SdkManager singleton at build time, not from the caller.
        trackingInfo.setSessionId(SdkManager.getInstance().getSessionId());
        trackingInfo.setRequestCount(requestCount);
        return trackingInfo;
    }

    /**
     * Expects a record from buildTrackingInfo, since the placement id and refresh flag read here
     * must already be set. unitIndex is stored as given, with no range check.
     */
    public static TrackingInfo fillTrackingInfo(AdContext adContext, TrackingInfo trackingInfo, AdRequestConfig.AdSpec adSpec, int unitIndex) {
        // The record may be null for a unit with no recorded shows; the counts below then default
        // to 0.
        CapRecord.UnitRecord record = ImpressionCounter.getInstance(SdkManager.getInstance().getContext()).getRecordByUnit(trackingInfo.getPlacementId(), adSpec.unitId);
        trackingInfo.setNetworkFirmId(adSpec.networkFirmId);
        trackingInfo.setUnitId(adSpec.unitId);
        trackingInfo.setUnitContent(adSpec.content);
        trackingInfo.setPriority(adSpec.priority);
        trackingInfo.setUnitIndex(unitIndex);
        trackingInfo.setBidType(adSpec.bidType);
        trackingInfo.setUnitDayShowCount(record != null ? record.dayShowCount : 0);
        trackingInfo.setUnitHourShowCount(record != null ? record.hourShowCount : 0);
        trackingInfo.setEcpm(adSpec.ecpm);
        trackingInfo.setEcpmLevel(adSpec.ecpmLevel);
        trackingInfo.setDayShowCap(adSpec.dayShowCap);
        trackingInfo.setHourShowCap(adSpec.hourShowCap);
        trackingInfo.sortPrice = adSpec.sortPrice;
        trackingInfo.bidToken = adSpec.bidToken;
        trackingInfo.bidId = adSpec.bidId;
        trackingInfo.setRequestTimeout(adSpec.requestTimeout);
        trackingInfo.setCacheTime(adSpec.cacheTime);
        // Any Throwable from the adapter is swallowed, so a failing version lookup leaves
        // networkSdkVersion unchanged instead of aborting the fill.
        try {
            trackingInfo.networkSdkVersion = adContext.getNetworkSDKVersion();
        } catch (Throwable ignored) {
        }
        // TextUtils.isEmpty treats null and "" alike, so the adapter's own network name is used
        // whenever the spec gives none.
        trackingInfo.setNetworkName(TextUtils.isEmpty(adSpec.networkName) ? adContext.getNetworkName() : adSpec.networkName);
        trackingInfo.setAdapterClassName(adContext.getClass().getName());
        // Links the adapter context to this spec, refresh state and record, so later steps that
        // read from the context see the same data.
        adContext.setmUnitgroupInfo(adSpec);
        adContext.setRefresh(trackingInfo.getRefreshFlag() == 1);
        adContext.setTrackingInfo(trackingInfo);
        return trackingInfo;
    }

    public static TrackingInfo buildPlacementTrackingInfo(String format, String requestId, String placementId, AdRequestConfig adRequestConfig, int refreshFlag) {
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setFormat(format);
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setRefreshFlag(refreshFlag);
        // A null config is allowed here: group ids fall back to 0 and the segment id to an empty
        // string.
        trackingInfo.setGroupId(adRequestConfig != null ? adRequestConfig.getGroupId() : 0);
        trackingInfo.setTrafficGroupId(adRequestConfig != null ? adRequestConfig.getTrafficGroupId() : 0);
        trackingInfo.setSegmentId(adRequestConfig != null ? adRequestConfig.getSegmentId() : "");
        return trackingInfo;
    }

    private static void fillFromConfig(TrackingInfo trackingInfo, AdRequestConfig adRequestConfig) {
        // Does nothing when trackingInfo is null; otherwise applies the same null-config defaults
        // as buildPlacementTrackingInfo.
        if (trackingInfo != null) {
            trackingInfo.setGroupId(adRequestConfig != null ? adRequestConfig.getGroupId() : 0);
            trackingInfo.setTrafficGroupId(adRequestConfig != null ? adRequestConfig.getTrafficGroupId() : 0);
            trackingInfo.setSegmentId(adRequestConfig != null ? adRequestConfig.getSegmentId() : "");
        }
    }

    /**
     * trackingInfo's format must be a numeric string, or Integer.parseInt throws
     * NumberFormatException.
     */
    public static void updateCapCounts(Context context, TrackingInfo trackingInfo) {
        int totalDayCount;
        int totalHourCount;
        CapRecord placementRecord;
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, CapRecord> records = ImpressionCounter.getInstance(context).getRecords(Integer.parseInt(trackingInfo.getFormat()));
        // Sums day and hour show counts over every placement of this format, then picks out this
        // placement's own record.
        if (records != null) {
            Iterator<CapRecord> it = records.values().iterator();
            totalDayCount = 0;
            totalHourCount = 0;
            while (it.hasNext()) {
                CapRecord next = it.next();
                totalDayCount += next.dayShowCount;
                totalHourCount += next.hourShowCount;
            }
            placementRecord = records.get(trackingInfo.getPlacementId());
        } else {
            placementRecord = null;
            totalDayCount = 0;
            totalHourCount = 0;
        }
        // Each stored count gets +1 for the impression now being recorded. With two placements at
        // day counts 3 and 4, and this placement at 3, the total day count is 8 and the placement
        // day count is 4.
        trackingInfo.setTotalDayShowCount(totalDayCount + 1);
        trackingInfo.setTotalHourShowCount(totalHourCount + 1);
        trackingInfo.setPlacementDayShowCount((placementRecord != null ? placementRecord.dayShowCount : 0) + 1);
        trackingInfo.setPlacementHourShowCount((placementRecord != null ? placementRecord.hourShowCount : 0) + 1);
        // Logs the elapsed milliseconds of the count lookup.
        AdLog.info("anythink", "Check cap waite time:" + (System.currentTimeMillis() - currentTimeMillis));
    }
}
