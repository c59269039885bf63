/*
 * Feeds hand-built byte arrays to BleTagRecordParser and CommandResponseParser and checks the
 * decoded fields, the end-of-records marker, and the titled rows of an image file table reply.
 */
package app.ble.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.model.BLETagModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devices.CommandType;
import model.CommandResponse;

/** The record and reply layouts the download jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecordParsingTest {

    @Test
    public void gpsRecordCarriesItsCoordinates() {
        // Sixteen bytes, as long as the end marker below; the first byte 0x04 gives record type 4,
        // the place of GPS_EVENT in RecordType.
        byte[] record = {0x04, 3, 0, 0, 0x10, 0x5E, 0x5F, 0x40, (byte) 0xE2, 0x01, '1', '2', '3', '0', '4', '5'};
        BLETagModel tag = new BleTagRecordParser().decode(SmartDeviceType.SmartTagAON, new BinaryReader(record));
        assertEquals(4, tag.getRecordType());
        assertEquals(123f, tag.getLatitude(), 0f);
        assertEquals(45f, tag.getLongitude(), 0f);
        assertEquals(123456, tag.getDeviceId());
    }

    @Test
    public void allOnesHeaderEndsTheRecords() {
        byte[] end = new byte[16];
        Arrays.fill(end, (byte) 0xFF);
        // An all-0xFF header decodes to null rather than to a record, which is how a reader learns
        // there are no more.
        assertNull(new BleTagRecordParser().decode(SmartDeviceType.SmartTagAON, new BinaryReader(end)));
    }

    @Test
    public void imageTableCountsEmptySlotsInTheImageNumber() {
        // A 40-byte head, counted as 3 + 25 + 8 + 4 to match the offsets the parser reads, then 16
        // bytes for the one slot that is filled in.
        byte[] reply = new byte[3 + 25 + 8 + 4 + 16];
        // A first byte of 1 is what the expected rows report as Status=Success.
        reply[0] = 1;
        reply[28] = 2;                                  // two slots; the first is empty (date 0)
        int slot = 3 + 25 + 8 + 4;
        reply[slot] = 0x41;                             // enabled date, low byte 'A'
        // Read little-endian, 0xE8 then 0x03 is 0x03E8, the 1000 in the expected rows.
        reply[slot + 8] = (byte) 0xE8;                  // size 1000
        reply[slot + 9] = 0x03;
        reply[slot + 12] = 9;                           // sequence 9
        ArrayList<CommandResponse> rows = CommandResponseParser.parseResponses(null, reply, CommandType.READ_IMAGE_FILE_TABLE, null, 0, false);
        List<String> values = new ArrayList<>();
        for (CommandResponse row : rows)
            values.add(row.title + "=" + row.data);
        // The rows come out in this fixed order, with the image fields taken from the slot at
        // offset 40.
        assertEquals(Arrays.asList("Status=Success", "total_event=0", "image_number=2", "image_status=A",
                "image_file_size=1000", "image_sequence_number=9"), values);
    }
}
