/*
 * Chooses the guide style for a source type, returning null for types that fail the range check.
 * Otherwise the first matching brand check decides the class: type 8 goes to that brand's net
 * style and other types go to its common style. Devices matching no brand get HuaweiCommonStyle
 * for every type, including 8.
 */
package com.lanlevio.cleaner.ui.popup.guide.style;

import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.utils.DeviceUtils;

import androidx.annotation.Keep;

public class GuideStyleFactory {
    @Keep
    public static GuideStyle create(@SplashSource.SourceType int sourceType) {
        if (!SplashSource.isSourceInRange(sourceType)) {
            // Callers must handle null, because no style is built for a type outside the range
            // check.
            return null;
        }

        if (DeviceUtils.isHuawei()) { // huawei
            if (sourceType == 8) { // Network
                return new HuaweiNetStyle(sourceType);
            } else { // Common
                return new HuaweiCommonStyle(sourceType);
            }
        } else if (DeviceUtils.isOppo()) { // oppo
            if (sourceType == 8) { // Network
                return new OppoNetStyle(sourceType);
            } else { // Common
                return new OppoCommonStyle(sourceType);
            }
        } else if (DeviceUtils.isVivo()) { // vivo
            if (sourceType == 8) { // Network
                return new VivoNetStyle(sourceType);
            } else { // Common
                return new VivoCommonStyle(sourceType);
            }
        } else if (DeviceUtils.isXiaomi()) { // xiaomi
            if (sourceType == 8) { // Network
                return new XiaomiNetStyle(sourceType);
            } else { // Common
                return new XiaomiCommonStyle(sourceType);
            }
        } else { // Others
            return new HuaweiCommonStyle(sourceType);
        }
    }
}
