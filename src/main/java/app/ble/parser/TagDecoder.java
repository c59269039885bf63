package app.ble.parser;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.model.BLETagModel;

public interface TagDecoder {
    BLETagModel decode(SmartDeviceType hardWareType, BinaryReader reader);
}
