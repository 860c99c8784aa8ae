/**
 * Maps resource file names to their byte sizes and positions within one packed record, and cuts
 * single files out of it. The file_name and file_size tables run in parallel, and a file's offset
 * is the sum of the sizes listed before it, so both tables must keep the order of the packed data.
 * NRecordStore_load reads the whole record through NRecordStore.ReadRecordStore, sized by
 * NRecordStore_dataSize, then copies out one file. The type argument picks a count from FILE_MAX;
 * only type 0 matches names, and type 1 has a count of 0.
 */
class NRecordStoreID {
    public static final int FILE_GMP_G2 = 0;
    public static final int FILE_GMP_G2_T = 1;
    public static final int FILE_GMP_G3 = 2;
    public static final int FILE_GMP_G3_T = 3;
    public static final int FILE_GMP_G6 = 4;
    public static final int FILE_GMP_G7 = 5;
    public static final int FILE_GMP_G7_T = 6;
    public static final int FILE_GMP_G8 = 7;
    public static final int FILE_GMP_G8_T = 8;


    public static final int FILE_MBAC_BALL = 9;
    public static final int FILE_MBAC_HATA = 10;
    public static final int FILE_MBAC_KAZE = 11;
    public static final int FILE_MBAC_SIBA = 12;
    public static final int FILE_MBAC_TEE_POS = 13;
    public static final int FILE_MBAC_TREE_0 = 14;
    public static final int FILE_MBAC_DRIV_1A = 15;
    public static final int FILE_MBAC_IRON_3A = 16;
    public static final int FILE_MBAC_PATTER_A = 17;


    public static final int FILE_MTRA_DRIV_1A = 18;
    public static final int FILE_MTRA_DRIV_1B = 19;
    public static final int FILE_MTRA_IRON_3A = 20;
    public static final int FILE_MTRA_IRON_3B = 21;
    public static final int FILE_MTRA_PATTER_A = 22;
    public static final int FILE_MTRA_PATTER_B = 23;
    /**
     * Number of table entries for each type: 121 for type 0, the length of both tables, and 0 for
     * type 1. A type other than 0 or 1 indexes past this array.
     */
    public static final int FILE_MAX[] = {
            121, 0
    };

    /**
     * Names in packed order; index i pairs with file_size[i].
     */
    public static final String file_name[] = {
            "g2.gmp", "g2_t.gmp", "g7.gmp", "g7_t.gmp", "g8.gmp", "g8_t.gmp",
            "ball.mbac", "hata.mbac", "kaze.mbac", "siba.mbac", "tee_pos.mbac", "tree_0.mbac", "driv_1a.mbac", "iron_3a.mbac", "patter_a.mbac",
            "driv_1a.mtra", "driv_1b.mtra", "iron_3a.mtra", "iron_3b.mtra", "patter_a.mtra",
            "patter_b.mtra", "ball.png", "bar_0.png", "bar_1.png", "bar_2.png", "bk0.png", "bk1.png",
            "bk2.png", "bk3.png", "bunk.png", "club_0.png", "club_1.png", "club_2.png", "club_4.png", "continue.png", "cup_0.png",
            "cup_1.png", "cup_2.png", "cup_3.png", "cup_4.png", "cup_5.png", "cup_6.png", "cup_7.png", "cup_8.png", "cup_9.png",
            "cup_10.png", "cupin.png", "cursol.png", "cursol_0.png", "cursol_1.png", "f_0.png", "f_1a.png", "f_1b.png", "f_1c.png", "f_1d.png", "f_1e.png",
            "f_1f.png", "f_1g.png", "f_1h.png", "f_1i.png", "f_1j.png", "f_1k.png", "f_1l.png", "f_1m.png", "f_2.png", "f_3.png", "f_4a.png", "f_4b.png",
            "f_4c.png", "f_4d.png", "f_4e.png", "f_4f.png", "f_4g.png", "f_4h.png", "f_4i.png", "f_4j.png", "f_4k.png", "f_4l.png", "f_4m.png",
            "f_4n.png", "f_4o.png", "f_4p.png", "f_5.png", "f_base.png", "giveup.png", "hata.png", "hole.png", "icon.png", "j_0.png", "j_1.png", "j_2.png",
            "j_3.png", "j_4.png", "j_5.png", "new.png", "nice.png", "ob.png", "option.png", "rogo.png", "rough.png", "sc_0a.png", "sc_0b.png", "sc_0c.png", "sc_0d.png",
            "sc_0e.png", "sc_0f.png", "sc_0g.png", "sc_0h.png", "sc_0i.png", "sc_0j.png", "sc_0k.png", "sc_0l.png", "sc_1.png", "sky.png",
            "start.png", "stroke.png", "title.png", "tourna.png", "water.png", "demo.png", "thq.png"
    };

    /**
     * Byte size of each named file; changing one shifts the offset of every later file and the
     * total record size that NRecordStore_load expects.
     */
    public static final int file_size[] = {
            9638, 156, 10418, 276, 10774, 324, 1205, 303, 241, 241, 593, 150, 5758, 5759, 5757, 1624, 1480, 1476, 1368, 712,
            628, 238, 484, 174, 182, 155, 160, 158, 157, 351, 226, 217, 214, 172, 1091, 486, 495, 414,
            420, 306, 430, 630, 598, 288, 284, 290, 353, 147, 176, 171, 206, 163, 176, 177, 175, 172,
            179, 173, 176, 178, 171, 177, 153, 165, 225, 223, 170, 178, 179, 178, 173, 180, 178, 177,
            178, 175, 201, 177, 184, 180, 189, 177, 224, 208, 407, 254, 335, 1230, 352, 348, 349, 370,
            342, 368, 423, 567, 309, 331, 820, 350, 160, 177, 175, 175, 169, 175, 171, 165, 176, 171,
            180, 168, 1341, 1968, 316, 340, 5014, 443, 490, 530, 508
    };

    /**
     * Cuts one file out of record 1 of res_data, which holds all type 0 files back to back in
     * table order. Returns null for a name not in the table or a res_data that can't be read.
     */
    public static byte[] NRecordStore_load(String filename) {
        int i = 0;
        int j = 0;
        // sum the sizes of all files before the requested one to get its offset
        for (j = 0; j < FILE_MAX[FILE_GMP_G2] && !filename.equals(file_name[j]); j++) {
            // For g7.gmp at index 2, the loop adds 9638 and 156, giving offset 9794, then stops
            // with j at 2 and a size of 10418.
            i += file_size[j];
        }

        // j reaches 121 only when no name matched.
        if (j >= FILE_MAX[FILE_GMP_G2]) {
            return null;
        }

        byte[] all;
        byte[] data = new byte[file_size[j]];

        NRecordStore nrs = new NRecordStore();
        // The record must be exactly the sum of all type 0 sizes, or ReadRecordStore returns null.
        all = nrs.ReadRecordStore("res_data", 1, NRecordStore_dataSize(FILE_GMP_G2));
        nrs = null;
        if (all == null) {
            return null;
        }
        System.arraycopy(all, i, data, 0, file_size[j]);
        return data;
    }

    public static int NRecordStore_getId(String fileName, int type) {
        int i = 0;

        // For type 0 the loop stops at the matching index, or at 121 when none matches; for type 1
        // the count is 0, so 0 is returned.
        for (i = 0; (i < FILE_MAX[type]) && ((!fileName.equals(file_name[i])) || (type != 0)); i++) {
            continue;
        }
        return i;
    }

    public static int NRecordStore_getSize(String fileName, int type) {
        int i = 0;
        int j = -1;

        for (i = 0; (i < FILE_MAX[type]) && ((!fileName.equals(file_name[i])) || (type != 0)); i++) {
            continue;
        }
        // Gives the size for a type 0 match, and -1 for an unknown name or for type 1.
        if (i < FILE_MAX[type]) {
            if (type == 0) {
                j = file_size[i];
            }

        } else {
            j = -1;
        }
        return j;
    }

    public static int NRecordStore_dataSize(int type) {
        int i = 0;
        for (int j = 0; j < FILE_MAX[type]; j++) {
            // Type 1 adds nothing, so its total is 0; type 0 totals all 121 sizes.
            if (type != 0) {
                continue;
            }
            i += file_size[j];
        }
        return i;
    }
}
