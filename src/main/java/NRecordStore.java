import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

class NRecordStore {
    /**
     * Writes data as consecutive records from ID 1, one per aBoundary entry; the boundaries must
     * sum to at most data.length. Example: {100, 50} stores data[0..99] as record 1 and
     * data[100..149] as record 2.
     */
    public boolean MakeRecordStore(String fileName, byte data[], int aBoundary[]) {
        RecordStore rs = null;
        int nPos = 0;
        boolean result = false;

        System.gc();
        try {
            rs = RecordStore.openRecordStore(fileName, true);

            // each boundary entry becomes one record, overwriting existing ones where present
            for (int i = 0; i < aBoundary.length; i++) {
                try {
                    rs.setRecord(i + 1, data, nPos, aBoundary[i]);
                } catch (InvalidRecordIDException e) {
                    rs.addRecord(data, nPos, aBoundary[i]);
                }
                nPos += aBoundary[i];
            }
            result = true;
        } catch (RecordStoreException e) {
            result = false;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                    rs = null;
                }
            } catch (RecordStoreException e) {
                // A failed close returns false even when every record was written.
                return false;
            }
        }
        System.gc();

        return result;
    }

    /**
     * Reads record fileId into a fileSize buffer. Record IDs start at 1, so a nonpositive ID
     * returns null, as does a record of another size.
     */
    public byte[] ReadRecordStore(String fileName, int fileId, int fileSize) {
        if (fileId <= 0) {
            return null;
        }

        RecordStore recordstore = null;
        int i = 0;
        byte[] data = new byte[fileSize];

        try {
            recordstore = RecordStore.openRecordStore(fileName, false);
            if (recordstore == null) {
                return null;
            }

            // A record of another size reads as null, so getRecord fills data in one pass.
            if (recordstore.getRecordSize(fileId) != fileSize) {
                return null;
            }
            while (i < fileSize) {
                i = recordstore.getRecord(fileId, data, i);
            }
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (RecordStoreException e) {
            return null;
        } finally {
            try {
                if (recordstore != null) {
                    recordstore.closeRecordStore();
                    recordstore = null;
                }
            } catch (RecordStoreException e) {
                return null;
            }
        }
        return data;
    }
}
