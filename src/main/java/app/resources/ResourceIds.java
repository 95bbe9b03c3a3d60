/*
 * Fixed tables of integer ids, each a public int array for one numbered set, plus int constants
 * that each give a position inside one of those arrays. The class has no methods, so a caller
 * pairs an array with its position constants itself. A constant ATTRS_n_INDEX_k holds k in every
 * case here, and it means something only against ATTRS_n. For example, ATTRS_11_INDEX_3 picks
 * 2130903407 from ATTRS_11, while the same id sits at position 9 of ATTRS_69 and at position 6 of
 * ATTRS_111. The position constants are compile-time constants; the arrays are built when the
 * class initializes.
 */
package app.resources;

/**
 * Attribute sets, each an array of attribute resource ids, and the index of
 * an attribute within its set. An index constant is named after its set.
 */
public final class ResourceIds {
   /**
    * Twenty-nine ids in ascending order, and no position constant in this class names a slot of
    * this set. Its run 2130903312 through 2130903317 also appears, consecutive and in the same
    * order, inside ATTRS_125. No field reads another, so it makes no difference that this array is
    * declared ahead of the position constants.
    */
   public static final int[] ATTRS_1 = new int[]{2130903108, 2130903115, 2130903116, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317, 2130903355, 2130903372, 2130903373, 2130903407, 2130903517, 2130903524, 2130903530, 2130903531, 2130903535, 2130903554, 2130903588, 2130903720, 2130903837, 2130903885, 2130903892, 2130903893, 2130904031, 2130904035, 2130904161, 2130904174};
   /**
    * The eight constants for set 11 cover every slot of the eight-element ATTRS_11, so INDEX_7
    * names the last id, 2130904021. Each is a static final int set from a literal, so Java copies
    * its value into any class that uses it at compile time. If a value here changes, classes
    * compiled against the old value keep it until they are recompiled.
    */
   public static final int ATTRS_11_INDEX_0 = 0;
   public static final int ATTRS_11_INDEX_1 = 1;
   public static final int ATTRS_11_INDEX_2 = 2;
   public static final int ATTRS_11_INDEX_3 = 3;
   public static final int ATTRS_11_INDEX_4 = 4;
   public static final int ATTRS_11_INDEX_5 = 5;
   public static final int ATTRS_11_INDEX_6 = 6;
   public static final int ATTRS_11_INDEX_7 = 7;
   /**
    * ATTRS_13 has three ids and all three positions are named. INDEX_2 selects 2130903696.
    * Inserting an id before it would make this constant point at a different id unless the value
    * changes with it.
    */
   public static final int ATTRS_13_INDEX_0 = 0;
   public static final int ATTRS_13_INDEX_1 = 1;
   public static final int ATTRS_13_INDEX_2 = 2;
   /**
    * ATTRS_23 holds nineteen ids, but the constants stop at 17, so position 18 (2130903937) has no
    * name. The four ids of ATTRS_55 occupy positions 13 to 16 here. So INDEX_13 selects
    * 2130903855, the same id that is at position 0 of ATTRS_55: a position for one set cannot be
    * reused for another.
    */
   public static final int ATTRS_23_INDEX_0 = 0;
   public static final int ATTRS_23_INDEX_1 = 1;
   public static final int ATTRS_23_INDEX_2 = 2;
   public static final int ATTRS_23_INDEX_3 = 3;
   public static final int ATTRS_23_INDEX_4 = 4;
   public static final int ATTRS_23_INDEX_5 = 5;
   public static final int ATTRS_23_INDEX_6 = 6;
   public static final int ATTRS_23_INDEX_7 = 7;
   public static final int ATTRS_23_INDEX_8 = 8;
   public static final int ATTRS_23_INDEX_9 = 9;
   public static final int ATTRS_23_INDEX_10 = 10;
   public static final int ATTRS_23_INDEX_11 = 11;
   public static final int ATTRS_23_INDEX_12 = 12;
   public static final int ATTRS_23_INDEX_13 = 13;
   public static final int ATTRS_23_INDEX_14 = 14;
   public static final int ATTRS_23_INDEX_15 = 15;
   public static final int ATTRS_23_INDEX_16 = 16;
   public static final int ATTRS_23_INDEX_17 = 17;
   /**
    * ATTRS_26 holds forty-two ids. Its constants run 0 to 41 but leave out 2 and 38, which hold
    * 16842904 and 2130903937. The next declared name after INDEX_1 is therefore INDEX_3.
    */
   public static final int ATTRS_26_INDEX_0 = 0;
   public static final int ATTRS_26_INDEX_1 = 1;
   /**
    * INDEX_3 holds 3 even though INDEX_2 is not declared; each value is the slot in ATTRS_26 and
    * not a running count of the constants.
    */
   public static final int ATTRS_26_INDEX_3 = 3;
   public static final int ATTRS_26_INDEX_4 = 4;
   public static final int ATTRS_26_INDEX_5 = 5;
   public static final int ATTRS_26_INDEX_6 = 6;
   public static final int ATTRS_26_INDEX_7 = 7;
   public static final int ATTRS_26_INDEX_8 = 8;
   public static final int ATTRS_26_INDEX_9 = 9;
   public static final int ATTRS_26_INDEX_10 = 10;
   public static final int ATTRS_26_INDEX_11 = 11;
   public static final int ATTRS_26_INDEX_12 = 12;
   public static final int ATTRS_26_INDEX_13 = 13;
   public static final int ATTRS_26_INDEX_14 = 14;
   public static final int ATTRS_26_INDEX_15 = 15;
   public static final int ATTRS_26_INDEX_16 = 16;
   public static final int ATTRS_26_INDEX_17 = 17;
   public static final int ATTRS_26_INDEX_18 = 18;
   public static final int ATTRS_26_INDEX_19 = 19;
   public static final int ATTRS_26_INDEX_20 = 20;
   public static final int ATTRS_26_INDEX_21 = 21;
   public static final int ATTRS_26_INDEX_22 = 22;
   public static final int ATTRS_26_INDEX_23 = 23;
   public static final int ATTRS_26_INDEX_24 = 24;
   public static final int ATTRS_26_INDEX_25 = 25;
   public static final int ATTRS_26_INDEX_26 = 26;
   public static final int ATTRS_26_INDEX_27 = 27;
   public static final int ATTRS_26_INDEX_28 = 28;
   public static final int ATTRS_26_INDEX_29 = 29;
   public static final int ATTRS_26_INDEX_30 = 30;
   public static final int ATTRS_26_INDEX_31 = 31;
   public static final int ATTRS_26_INDEX_32 = 32;
   public static final int ATTRS_26_INDEX_33 = 33;
   public static final int ATTRS_26_INDEX_34 = 34;
   public static final int ATTRS_26_INDEX_35 = 35;
   public static final int ATTRS_26_INDEX_36 = 36;
   public static final int ATTRS_26_INDEX_37 = 37;
   /**
    * INDEX_39 comes straight after INDEX_37 because slot 38 is unnamed. INDEX_41 selects
    * 2130904136, the last id of the forty-two-element ATTRS_26.
    */
   public static final int ATTRS_26_INDEX_39 = 39;
   public static final int ATTRS_26_INDEX_40 = 40;
   public static final int ATTRS_26_INDEX_41 = 41;
   /**
    * ATTRS_27 has seven ids and all of positions 0 to 6 are named. Two of its ids, 2130903931 and
    * 2130903974, also appear in ATTRS_70. The first is at position 4 here but at position 1 there,
    * which again shows that positions belong to one set only.
    */
   public static final int ATTRS_27_INDEX_0 = 0;
   public static final int ATTRS_27_INDEX_1 = 1;
   public static final int ATTRS_27_INDEX_2 = 2;
   public static final int ATTRS_27_INDEX_3 = 3;
   public static final int ATTRS_27_INDEX_4 = 4;
   public static final int ATTRS_27_INDEX_5 = 5;
   public static final int ATTRS_27_INDEX_6 = 6;
   /**
    * ATTRS_29 holds two ids, 2130903238 and 2130903241, so INDEX_1 is its last valid position. Any
    * index of 2 or more would throw ArrayIndexOutOfBoundsException on this array.
    */
   public static final int ATTRS_29_INDEX_0 = 0;
   public static final int ATTRS_29_INDEX_1 = 1;
   /**
    * ATTRS_30 has three ids. INDEX_1 selects 2130903752, which is also the only id in ATTRS_100,
    * where its position is 0 (ATTRS_100_INDEX_0).
    */
   public static final int ATTRS_30_INDEX_0 = 0;
   public static final int ATTRS_30_INDEX_1 = 1;
   public static final int ATTRS_30_INDEX_2 = 2;
   /**
    * All twenty-three slots of ATTRS_31 are named, 0 through 22. INDEX_22 selects 2130904175, and
    * INDEX_18 selects 2130904161, an id that is also the twenty-eighth element of ATTRS_1.
    */
   public static final int ATTRS_31_INDEX_0 = 0;
   public static final int ATTRS_31_INDEX_1 = 1;
   public static final int ATTRS_31_INDEX_2 = 2;
   public static final int ATTRS_31_INDEX_3 = 3;
   public static final int ATTRS_31_INDEX_4 = 4;
   public static final int ATTRS_31_INDEX_5 = 5;
   public static final int ATTRS_31_INDEX_6 = 6;
   public static final int ATTRS_31_INDEX_7 = 7;
   public static final int ATTRS_31_INDEX_8 = 8;
   public static final int ATTRS_31_INDEX_9 = 9;
   public static final int ATTRS_31_INDEX_10 = 10;
   public static final int ATTRS_31_INDEX_11 = 11;
   public static final int ATTRS_31_INDEX_12 = 12;
   public static final int ATTRS_31_INDEX_13 = 13;
   public static final int ATTRS_31_INDEX_14 = 14;
   public static final int ATTRS_31_INDEX_15 = 15;
   public static final int ATTRS_31_INDEX_16 = 16;
   public static final int ATTRS_31_INDEX_17 = 17;
   public static final int ATTRS_31_INDEX_18 = 18;
   public static final int ATTRS_31_INDEX_19 = 19;
   public static final int ATTRS_31_INDEX_20 = 20;
   public static final int ATTRS_31_INDEX_21 = 21;
   public static final int ATTRS_31_INDEX_22 = 22;
   /**
    * ATTRS_32 holds two ids, 2130903624 and 2130903625, and both positions are named.
    */
   public static final int ATTRS_32_INDEX_0 = 0;
   public static final int ATTRS_32_INDEX_1 = 1;
   /**
    * ATTRS_45 is {2130903129, 2130903130}. The single-element ATTRS_47 holds just its first id, so
    * ATTRS_45_INDEX_0 and ATTRS_47_INDEX_0 select the same id from two different arrays.
    */
   public static final int ATTRS_45_INDEX_0 = 0;
   public static final int ATTRS_45_INDEX_1 = 1;
   /**
    * The only valid position of the one-element ATTRS_47.
    */
   public static final int ATTRS_47_INDEX_0 = 0;
   /**
    * ATTRS_48 holds two ids, 2130903599 and 2130903703, and both positions are named.
    */
   public static final int ATTRS_48_INDEX_0 = 0;
   public static final int ATTRS_48_INDEX_1 = 1;
   /**
    * ATTRS_51 has three ids, two below 2130903000 and one above, and positions 0 to 2 are all
    * named.
    */
   public static final int ATTRS_51_INDEX_0 = 0;
   public static final int ATTRS_51_INDEX_1 = 1;
   public static final int ATTRS_51_INDEX_2 = 2;
   /**
    * ATTRS_68 holds the single id 16843296, so 0 is its only valid position. The same id is the
    * fourth element of ATTRS_106.
    */
   public static final int ATTRS_68_INDEX_0 = 0;
   /**
    * ATTRS_69 has twenty-one ids. The constants run 0 to 16 and then resume at 19, so positions 17
    * and 18 (2130903934 and 2130903937) have no names. INDEX_9 selects 2130903407, and INDEX_20
    * selects the last id, 2130904024.
    */
   public static final int ATTRS_69_INDEX_0 = 0;
   public static final int ATTRS_69_INDEX_1 = 1;
   public static final int ATTRS_69_INDEX_2 = 2;
   public static final int ATTRS_69_INDEX_3 = 3;
   public static final int ATTRS_69_INDEX_4 = 4;
   public static final int ATTRS_69_INDEX_5 = 5;
   public static final int ATTRS_69_INDEX_6 = 6;
   public static final int ATTRS_69_INDEX_7 = 7;
   public static final int ATTRS_69_INDEX_8 = 8;
   public static final int ATTRS_69_INDEX_9 = 9;
   public static final int ATTRS_69_INDEX_10 = 10;
   public static final int ATTRS_69_INDEX_11 = 11;
   public static final int ATTRS_69_INDEX_12 = 12;
   public static final int ATTRS_69_INDEX_13 = 13;
   public static final int ATTRS_69_INDEX_14 = 14;
   public static final int ATTRS_69_INDEX_15 = 15;
   public static final int ATTRS_69_INDEX_16 = 16;
   /**
    * INDEX_19 follows INDEX_16 directly because positions 17 and 18 of ATTRS_69 are unnamed. Its
    * value is still 19, the slot of 2130904023.
    */
   public static final int ATTRS_69_INDEX_19 = 19;
   public static final int ATTRS_69_INDEX_20 = 20;
   /**
    * ATTRS_70 has three ids, 2130903199, 2130903931 and 2130903974, and all three positions are
    * named.
    */
   public static final int ATTRS_70_INDEX_0 = 0;
   public static final int ATTRS_70_INDEX_1 = 1;
   public static final int ATTRS_70_INDEX_2 = 2;
   /**
    * ATTRS_71 holds ten ids. Its constants begin at 1 and skip 5, so position 0 (16843277) and
    * position 5 (2130903842) are unnamed. INDEX_9 selects the last id, 2130904238.
    */
   public static final int ATTRS_71_INDEX_1 = 1;
   public static final int ATTRS_71_INDEX_2 = 2;
   public static final int ATTRS_71_INDEX_3 = 3;
   public static final int ATTRS_71_INDEX_4 = 4;
   public static final int ATTRS_71_INDEX_6 = 6;
   public static final int ATTRS_71_INDEX_7 = 7;
   public static final int ATTRS_71_INDEX_8 = 8;
   public static final int ATTRS_71_INDEX_9 = 9;
   /**
    * All ten slots of ATTRS_72 are named. Its first four ids equal positions 1 to 4 of ATTRS_69,
    * so ATTRS_72_INDEX_0 and ATTRS_69_INDEX_1 both select 16843191.
    */
   public static final int ATTRS_72_INDEX_0 = 0;
   public static final int ATTRS_72_INDEX_1 = 1;
   public static final int ATTRS_72_INDEX_2 = 2;
   public static final int ATTRS_72_INDEX_3 = 3;
   public static final int ATTRS_72_INDEX_4 = 4;
   public static final int ATTRS_72_INDEX_5 = 5;
   public static final int ATTRS_72_INDEX_6 = 6;
   public static final int ATTRS_72_INDEX_7 = 7;
   public static final int ATTRS_72_INDEX_8 = 8;
   public static final int ATTRS_72_INDEX_9 = 9;
   /**
    * ATTRS_74 and ATTRS_76 have identical contents, {2130903174, 2130904208}. They are still two
    * separate array objects, so comparing the two fields with == gives false, while Arrays.equals
    * gives true.
    */
   public static final int ATTRS_74_INDEX_0 = 0;
   public static final int ATTRS_74_INDEX_1 = 1;
   /**
    * Same two positions as set 74, applied to the separate array ATTRS_76. Each pair of constants
    * is named for its own set even though the values match.
    */
   public static final int ATTRS_76_INDEX_0 = 0;
   public static final int ATTRS_76_INDEX_1 = 1;
   /**
    * ATTRS_77 is {2130903934, 2130903937}. These are the two ids left unnamed in ATTRS_69,
    * ATTRS_108 and ATTRS_123, but here both have position constants.
    */
   public static final int ATTRS_77_INDEX_0 = 0;
   public static final int ATTRS_77_INDEX_1 = 1;
   /**
    * ATTRS_78 and ATTRS_79 differ only at position 0 (16843958 versus 16842804). Positions 1 and 2
    * select 16844159 and 2130903702 in both.
    */
   public static final int ATTRS_78_INDEX_0 = 0;
   public static final int ATTRS_78_INDEX_1 = 1;
   public static final int ATTRS_78_INDEX_2 = 2;
   /**
    * The position constants for ATTRS_79. Its first id, 16842804, is also the first id of
    * ATTRS_17, ATTRS_26 and ATTRS_124.
    */
   public static final int ATTRS_79_INDEX_0 = 0;
   public static final int ATTRS_79_INDEX_1 = 1;
   public static final int ATTRS_79_INDEX_2 = 2;
   /**
    * ATTRS_81 has three ids, and INDEX_2 selects 2130904162.
    */
   public static final int ATTRS_81_INDEX_0 = 0;
   public static final int ATTRS_81_INDEX_1 = 1;
   public static final int ATTRS_81_INDEX_2 = 2;
   /**
    * ATTRS_100 holds only 2130903752, so position 0 is its entire range.
    */
   public static final int ATTRS_100_INDEX_0 = 0;
   /**
    * ATTRS_105 holds only 2130903136, which is also position 9 of ATTRS_23, so the same id has
    * different positions in the two sets.
    */
   public static final int ATTRS_105_INDEX_0 = 0;
   /**
    * All ten slots of ATTRS_107 are named. Its ids jump from 2130903333 at position 4 to
    * 2130903335 at position 5, so a position cannot be worked out by subtracting the first id.
    */
   public static final int ATTRS_107_INDEX_0 = 0;
   public static final int ATTRS_107_INDEX_1 = 1;
   public static final int ATTRS_107_INDEX_2 = 2;
   public static final int ATTRS_107_INDEX_3 = 3;
   public static final int ATTRS_107_INDEX_4 = 4;
   public static final int ATTRS_107_INDEX_5 = 5;
   public static final int ATTRS_107_INDEX_6 = 6;
   public static final int ATTRS_107_INDEX_7 = 7;
   public static final int ATTRS_107_INDEX_8 = 8;
   public static final int ATTRS_107_INDEX_9 = 9;
   /**
    * ATTRS_108 has eleven ids. Positions 0 to 6 and 9 to 10 are named, and 7 and 8 (2130903934 and
    * 2130903937) are not. INDEX_9 selects 2130904023.
    */
   public static final int ATTRS_108_INDEX_0 = 0;
   public static final int ATTRS_108_INDEX_1 = 1;
   public static final int ATTRS_108_INDEX_2 = 2;
   public static final int ATTRS_108_INDEX_3 = 3;
   public static final int ATTRS_108_INDEX_4 = 4;
   public static final int ATTRS_108_INDEX_5 = 5;
   public static final int ATTRS_108_INDEX_6 = 6;
   /**
    * INDEX_9 follows INDEX_6 directly because slots 7 and 8 of ATTRS_108 have no constants.
    */
   public static final int ATTRS_108_INDEX_9 = 9;
   public static final int ATTRS_108_INDEX_10 = 10;
   /**
    * All eight slots of ATTRS_111 are named. INDEX_6 selects 2130903407, the id that ATTRS_11
    * holds at position 3.
    */
   public static final int ATTRS_111_INDEX_0 = 0;
   public static final int ATTRS_111_INDEX_1 = 1;
   public static final int ATTRS_111_INDEX_2 = 2;
   public static final int ATTRS_111_INDEX_3 = 3;
   public static final int ATTRS_111_INDEX_4 = 4;
   public static final int ATTRS_111_INDEX_5 = 5;
   public static final int ATTRS_111_INDEX_6 = 6;
   public static final int ATTRS_111_INDEX_7 = 7;
   /**
    * ATTRS_121 has sixteen ids. Positions 0 to 10, 12 and 14 are named. Positions 11 (16843692),
    * 13 (2130903503) and 15 (2130904131) are not. INDEX_14 selects 2130904076.
    */
   public static final int ATTRS_121_INDEX_0 = 0;
   public static final int ATTRS_121_INDEX_1 = 1;
   public static final int ATTRS_121_INDEX_2 = 2;
   public static final int ATTRS_121_INDEX_3 = 3;
   public static final int ATTRS_121_INDEX_4 = 4;
   public static final int ATTRS_121_INDEX_5 = 5;
   public static final int ATTRS_121_INDEX_6 = 6;
   public static final int ATTRS_121_INDEX_7 = 7;
   public static final int ATTRS_121_INDEX_8 = 8;
   public static final int ATTRS_121_INDEX_9 = 9;
   public static final int ATTRS_121_INDEX_10 = 10;
   /**
    * INDEX_12 selects 2130903494. The slot before it and the slot after it in ATTRS_121 have no
    * constants.
    */
   public static final int ATTRS_121_INDEX_12 = 12;
   public static final int ATTRS_121_INDEX_14 = 14;
   /**
    * ATTRS_122 holds the single id 2130904126, so position 0 is its entire range.
    */
   public static final int ATTRS_122_INDEX_0 = 0;
   /**
    * ATTRS_123 is the longest set with position constants, at sixty-five ids. The constants run 0
    * to 54 and then 57 to 64. Positions 55 and 56 (2130903934 and 2130903937) are unnamed, and
    * INDEX_64 selects the last id, 2130904038.
    */
   public static final int ATTRS_123_INDEX_0 = 0;
   public static final int ATTRS_123_INDEX_1 = 1;
   public static final int ATTRS_123_INDEX_2 = 2;
   public static final int ATTRS_123_INDEX_3 = 3;
   public static final int ATTRS_123_INDEX_4 = 4;
   public static final int ATTRS_123_INDEX_5 = 5;
   public static final int ATTRS_123_INDEX_6 = 6;
   public static final int ATTRS_123_INDEX_7 = 7;
   public static final int ATTRS_123_INDEX_8 = 8;
   public static final int ATTRS_123_INDEX_9 = 9;
   public static final int ATTRS_123_INDEX_10 = 10;
   public static final int ATTRS_123_INDEX_11 = 11;
   public static final int ATTRS_123_INDEX_12 = 12;
   public static final int ATTRS_123_INDEX_13 = 13;
   public static final int ATTRS_123_INDEX_14 = 14;
   public static final int ATTRS_123_INDEX_15 = 15;
   public static final int ATTRS_123_INDEX_16 = 16;
   public static final int ATTRS_123_INDEX_17 = 17;
   public static final int ATTRS_123_INDEX_18 = 18;
   public static final int ATTRS_123_INDEX_19 = 19;
   public static final int ATTRS_123_INDEX_20 = 20;
   public static final int ATTRS_123_INDEX_21 = 21;
   public static final int ATTRS_123_INDEX_22 = 22;
   public static final int ATTRS_123_INDEX_23 = 23;
   public static final int ATTRS_123_INDEX_24 = 24;
   public static final int ATTRS_123_INDEX_25 = 25;
   public static final int ATTRS_123_INDEX_26 = 26;
   public static final int ATTRS_123_INDEX_27 = 27;
   public static final int ATTRS_123_INDEX_28 = 28;
   public static final int ATTRS_123_INDEX_29 = 29;
   public static final int ATTRS_123_INDEX_30 = 30;
   public static final int ATTRS_123_INDEX_31 = 31;
   public static final int ATTRS_123_INDEX_32 = 32;
   public static final int ATTRS_123_INDEX_33 = 33;
   public static final int ATTRS_123_INDEX_34 = 34;
   public static final int ATTRS_123_INDEX_35 = 35;
   public static final int ATTRS_123_INDEX_36 = 36;
   public static final int ATTRS_123_INDEX_37 = 37;
   public static final int ATTRS_123_INDEX_38 = 38;
   public static final int ATTRS_123_INDEX_39 = 39;
   public static final int ATTRS_123_INDEX_40 = 40;
   public static final int ATTRS_123_INDEX_41 = 41;
   public static final int ATTRS_123_INDEX_42 = 42;
   public static final int ATTRS_123_INDEX_43 = 43;
   public static final int ATTRS_123_INDEX_44 = 44;
   public static final int ATTRS_123_INDEX_45 = 45;
   public static final int ATTRS_123_INDEX_46 = 46;
   public static final int ATTRS_123_INDEX_47 = 47;
   public static final int ATTRS_123_INDEX_48 = 48;
   public static final int ATTRS_123_INDEX_49 = 49;
   public static final int ATTRS_123_INDEX_50 = 50;
   public static final int ATTRS_123_INDEX_51 = 51;
   public static final int ATTRS_123_INDEX_52 = 52;
   public static final int ATTRS_123_INDEX_53 = 53;
   public static final int ATTRS_123_INDEX_54 = 54;
   /**
    * INDEX_57 comes right after INDEX_54 because slots 55 and 56 of ATTRS_123 are unnamed. Its
    * value 57 selects 2130904009.
    */
   public static final int ATTRS_123_INDEX_57 = 57;
   public static final int ATTRS_123_INDEX_58 = 58;
   public static final int ATTRS_123_INDEX_59 = 59;
   public static final int ATTRS_123_INDEX_60 = 60;
   public static final int ATTRS_123_INDEX_61 = 61;
   public static final int ATTRS_123_INDEX_62 = 62;
   public static final int ATTRS_123_INDEX_63 = 63;
   public static final int ATTRS_123_INDEX_64 = 64;
   /**
    * ATTRS_124 has three ids, 16842804, 2130903419 and 2130903420, and all three positions are
    * named.
    */
   public static final int ATTRS_124_INDEX_0 = 0;
   public static final int ATTRS_124_INDEX_1 = 1;
   public static final int ATTRS_124_INDEX_2 = 2;
   /**
    * The arrays below are created during class initialization. final fixes only the field's
    * reference, so every reader sees this one shared array, and any write to an element would be
    * visible to all of them. ATTRS_2 holds one id, 16842931, which is also the first id of
    * ATTRS_40, ATTRS_63 and ATTRS_94.
    */
   public static final int[] ATTRS_2 = new int[]{16842931};
   /**
    * One id, 16843071. It also appears in ATTRS_25, ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_123 and
    * ATTRS_126.
    */
   public static final int[] ATTRS_3 = new int[]{16843071};
   /**
    * Empty set: its length is 0, so a loop over it runs zero times and any index access throws
    * ArrayIndexOutOfBoundsException. No position constant refers to it.
    */
   public static final int[] ATTRS_4 = new int[0];
   /**
    * Six ascending ids. The first two, 2130903108 and 2130903115, are also the first two of
    * ATTRS_1.
    */
   public static final int[] ATTRS_5 = new int[]{2130903108, 2130903115, 2130903249, 2130903517, 2130904035, 2130904174};
   public static final int[] ATTRS_6 = new int[]{2130903429, 2130903560};
   public static final int[] ATTRS_7 = new int[]{16842994, 2130903169, 2130903170, 2130903709, 2130903710, 2130903833, 2130903970, 2130903972};
   public static final int[] ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   public static final int[] ATTRS_9 = new int[]{16842960, 16843161};
   public static final int[] ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
   /**
    * The eight ids that the set 11 position constants index, 0 through 7, in ascending order.
    */
   public static final int[] ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130903407, 2130903430, 2130903699, 2130903700, 2130904021};
   public static final int[] ATTRS_12 = new int[]{2130904015, 2130904016, 2130904018, 2130904019};
   public static final int[] ATTRS_13 = new int[]{2130903694, 2130903695, 2130903696};
   public static final int[] ATTRS_14 = new int[]{16843033, 2130904006, 2130904159, 2130904160};
   public static final int[] ATTRS_15 = new int[]{16843074, 2130904155, 2130904156, 2130904157};
   public static final int[] ATTRS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
   public static final int[] ATTRS_17 = new int[]{16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903388, 2130903389, 2130903390, 2130903391, 2130903393, 2130903394, 2130903395, 2130903396, 2130903411, 2130903461, 2130903494, 2130903503, 2130903615, 2130903702, 2130904076, 2130904131};
   /**
    * The largest set in the class. Its ids ascend, starting with two below 2130903000 and
    * continuing with ids from 2130903042 upward. No position constant refers to it.
    */
   public static final int[] ATTRS_18 = new int[]{16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903079, 2130903080, 2130903081, 2130903082, 2130903083, 2130903100, 2130903144, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903172, 2130903173, 2130903198, 2130903207, 2130903262, 2130903263, 2130903264, 2130903266, 2130903267, 2130903268, 2130903269, 2130903286, 2130903288, 2130903299, 2130903327, 2130903369, 2130903370, 2130903371, 2130903378, 2130903383, 2130903400, 2130903401, 2130903404, 2130903405, 2130903406, 2130903530, 2130903548, 2130903705, 2130903706, 2130903707, 2130903708, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903862, 2130903863, 2130903864, 2130903884, 2130903886, 2130903900, 2130903902, 2130903903, 2130903904, 2130903927, 2130903928, 2130903929, 2130903930, 2130903998, 2130903999, 2130904042, 2130904099, 2130904101, 2130904102, 2130904103, 2130904105, 2130904106, 2130904107, 2130904108, 2130904119, 2130904120, 2130904176, 2130904177, 2130904179, 2130904180, 2130904212, 2130904226, 2130904227, 2130904228, 2130904229, 2130904230, 2130904231, 2130904232, 2130904233, 2130904234, 2130904235};
   public static final int[] ATTRS_19 = new int[]{2130903109, 2130903119, 2130903120, 2130903122, 2130903123, 2130903124, 2130903532, 2130903533, 2130903764, 2130903843, 2130904210, 2130904211};
   public static final int[] ATTRS_20 = new int[]{16843065, 2130903522, 2130903555, 2130903794, 2130903960, 2130903962, 2130904188, 2130904191, 2130904193};
   public static final int[] ATTRS_21 = new int[]{2130903117, 2130903407, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453, 2130903525, 2130903836, 2130903855, 2130903857, 2130903858};
   public static final int[] ATTRS_22 = new int[]{16843072, 2130903582};
   /**
    * The nineteen ids that the set 23 constants index; the last one, 2130903937, has no constant.
    * Positions 13 to 16 repeat ATTRS_55.
    */
   public static final int[] ATTRS_23 = new int[]{16843039, 16843040, 16843840, 2130903117, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903137, 2130903138, 2130903139, 2130903510, 2130903855, 2130903857, 2130903858, 2130903861, 2130903934, 2130903937};
   public static final int[] ATTRS_24 = new int[]{2130903086};
   public static final int[] ATTRS_25 = new int[]{16843071, 16843072, 2130903176, 2130903177, 2130903178, 2130903180, 2130903181, 2130903182, 2130903318, 2130903319, 2130903321, 2130903322, 2130903324};
   /**
    * The forty-two ascending ids that the set 26 constants index. Slots 2 (16842904) and 38
    * (2130903937) have no names.
    */
   public static final int[] ATTRS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903201, 2130903202, 2130903205, 2130903206, 2130903208, 2130903209, 2130903210, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903223, 2130903224, 2130903225, 2130903227, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903421, 2130903523, 2130903536, 2130903540, 2130903915, 2130903934, 2130903937, 2130903967, 2130904121, 2130904136};
   public static final int[] ATTRS_27 = new int[]{2130903200, 2130903219, 2130903220, 2130903221, 2130903931, 2130903973, 2130903974};
   public static final int[] ATTRS_28 = new int[]{2130903556, 2130903558, 2130903559};
   public static final int[] ATTRS_29 = new int[]{2130903238, 2130903241};
   public static final int[] ATTRS_30 = new int[]{2130903239, 2130903752, 2130903932};
   /**
    * The twenty-three ids that INDEX_0 to INDEX_22 of set 31 cover completely.
    */
   public static final int[] ATTRS_31 = new int[]{2130903253, 2130903254, 2130903255, 2130903325, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438, 2130903439, 2130903448, 2130903505, 2130903768, 2130903922, 2130903924, 2130904022, 2130904161, 2130904163, 2130904164, 2130904171, 2130904175};
   public static final int[] ATTRS_32 = new int[]{2130903624, 2130903625};
   public static final int[] ATTRS_33 = new int[]{16843173, 16843551, 16844359, 2130903087, 2130903611};
   public static final int[] ATTRS_34 = new int[]{16843015, 2130903167, 2130903174, 2130903175};
   /**
    * A long ascending set that shares most of its ids with ATTRS_36 and ATTRS_38. The shared ids
    * sit at different positions in each, because each set's extra ids push the later ones along.
    */
   public static final int[] ATTRS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903090, 2130903091, 2130903126, 2130903127, 2130903128, 2130903194, 2130903307, 2130903308, 2130903387, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903513, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903673, 2130903674, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903687, 2130903698, 2130903827, 2130903828, 2130903870, 2130903877, 2130903882, 2130903894, 2130903895, 2130903896, 2130904196, 2130904198, 2130904200, 2130904217};
   public static final int[] ATTRS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903126, 2130903127, 2130903128, 2130903194, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903304, 2130903307, 2130903308, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903513, 2130903617, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903673, 2130903674, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903687, 2130903692, 2130903698};
   public static final int[] ATTRS_37 = new int[]{2130903310, 2130903881};
   public static final int[] ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903090, 2130903091, 2130903126, 2130903127, 2130903128, 2130903194, 2130903303, 2130903307, 2130903308, 2130903368, 2130903387, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903513, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903668, 2130903669, 2130903670, 2130903671, 2130903673, 2130903674, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903687, 2130903698, 2130903827, 2130903828, 2130903870, 2130903877, 2130903882, 2130903896, 2130904198, 2130904200};
   public static final int[] ATTRS_39 = new int[]{2130903610, 2130904020};
   public static final int[] ATTRS_40 = new int[]{16842931, 2130903621, 2130903622, 2130903623, 2130903672, 2130903685, 2130903686};
   public static final int[] ATTRS_41 = new int[]{2130903098, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903356, 2130903357, 2130903358, 2130903792};
   public static final int[] ATTRS_42 = new int[]{2130903096, 2130903097, 2130903125, 2130903261, 2130903392, 2130903509, 2130903997, 2130904143};
   public static final int[] ATTRS_43 = new int[]{2130903407};
   public static final int[] ATTRS_44 = new int[]{2130903252, 2130903407, 2130903440, 2130903523, 2130903967, 2130903971};
   public static final int[] ATTRS_45 = new int[]{2130903129, 2130903130};
   public static final int[] ATTRS_46 = new int[]{16842766, 2130903117, 2130903118, 2130903143, 2130903407, 2130903421, 2130903454, 2130903455, 2130903523, 2130903534, 2130903766, 2130903891, 2130903915, 2130903934, 2130903937, 2130903967, 2130904207};
   public static final int[] ATTRS_47 = new int[]{2130903129};
   public static final int[] ATTRS_48 = new int[]{2130903599, 2130903703};
   public static final int[] ATTRS_49 = new int[]{2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501};
   public static final int[] ATTRS_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903493, 2130903502, 2130903503, 2130903504, 2130904205};
   public static final int[] ATTRS_51 = new int[]{16843017, 16843264, 2130903506};
   public static final int[] ATTRS_52 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
   public static final int[] ATTRS_53 = new int[]{16843173, 16844052};
   public static final int[] ATTRS_54 = new int[]{2130903089, 2130903140, 2130903161, 2130903326, 2130903346, 2130903549, 2130903550, 2130903551, 2130903552, 2130903853, 2130903917, 2130903918, 2130903919, 2130904219};
   /**
    * Four ids that also occur, consecutively and in the same order, at positions 13 to 16 of
    * ATTRS_23.
    */
   public static final int[] ATTRS_55 = new int[]{2130903855, 2130903857, 2130903858, 2130903861};
   public static final int[] ATTRS_56 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903348, 2130903507, 2130903827, 2130903829, 2130904196, 2130904198, 2130904200};
   /**
    * Differs from ATTRS_59 only near the end: this set closes with 2130904221 to 2130904225, and
    * ATTRS_59 closes with 2130904220 to 2130904224.
    */
   public static final int[] ATTRS_57 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903348, 2130903507, 2130903827, 2130903829, 2130904198, 2130904200, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225};
   public static final int[] ATTRS_58 = new int[]{2130903348, 2130903387, 2130903507, 2130903608, 2130903829, 2130903870, 2130903872, 2130903873, 2130903874, 2130903875, 2130903975, 2130904198};
   public static final int[] ATTRS_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903348, 2130903507, 2130903827, 2130903829, 2130904198, 2130904200, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224};
   public static final int[] ATTRS_60 = new int[]{2130903507, 2130903829, 2130903830, 2130903831, 2130903845, 2130903847, 2130903848, 2130904202, 2130904203, 2130904204, 2130904214, 2130904215, 2130904216};
   public static final int[] ATTRS_61 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903126, 2130903127, 2130903128, 2130903194, 2130903307, 2130903308, 2130903513, 2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903673, 2130903674, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903687, 2130903698, 2130903765, 2130903770, 2130903793, 2130903797};
   public static final int[] ATTRS_62 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903373, 2130903381, 2130903771, 2130903966};
   public static final int[] ATTRS_63 = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] ATTRS_64 = new int[]{2130903553, 2130903557};
   public static final int[] ATTRS_65 = new int[]{16843436, 16843437};
   public static final int[] ATTRS_66 = new int[]{2130903110, 2130903111, 2130903112, 2130903113};
   public static final int[] ATTRS_67 = new int[]{2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729};
   public static final int[] ATTRS_68 = new int[]{16843296};
   /**
    * The twenty-one ids that the set 69 constants index. Slots 17 and 18 are unnamed.
    */
   public static final int[] ATTRS_69 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903117, 2130903118, 2130903334, 2130903407, 2130903535, 2130903537, 2130903538, 2130903539, 2130903541, 2130903542, 2130903915, 2130903934, 2130903937, 2130904023, 2130904024};
   public static final int[] ATTRS_70 = new int[]{2130903199, 2130903931, 2130903974};
   /**
    * The ten ids of set 71. Slot 0 (16843277) and slot 5 (2130903842) have no position constants.
    */
   public static final int[] ATTRS_71 = new int[]{16843277, 2130903359, 2130903360, 2130903361, 2130903362, 2130903842, 2130903901, 2130904236, 2130904237, 2130904238};
   public static final int[] ATTRS_72 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903580, 2130903592, 2130903593, 2130903600, 2130903601, 2130903605};
   public static final int[] ATTRS_73 = new int[]{16843237, 2130903179, 2130903201, 2130903203, 2130903204, 2130903205, 2130903915, 2130903934, 2130903937, 2130904017, 2130904023, 2130904024};
   /**
    * Same contents as ATTRS_76 but a separate array object.
    */
   public static final int[] ATTRS_74 = new int[]{2130903174, 2130904208};
   public static final int[] ATTRS_75 = new int[]{2130903374, 2130903379, 2130903380, 2130903382};
   public static final int[] ATTRS_76 = new int[]{2130903174, 2130904208};
   /**
    * The two ids left unnamed in several larger sets. Here they have the constants
    * ATTRS_77_INDEX_0 and ATTRS_77_INDEX_1.
    */
   public static final int[] ATTRS_77 = new int[]{2130903934, 2130903937};
   public static final int[] ATTRS_78 = new int[]{16843958, 16844159, 2130903702};
   public static final int[] ATTRS_79 = new int[]{16842804, 16844159, 2130903702};
   public static final int[] ATTRS_80 = new int[]{2130903240, 2130903609};
   public static final int[] ATTRS_81 = new int[]{2130903836, 2130904032, 2130904162};
   public static final int[] ATTRS_82 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   public static final int[] ATTRS_83 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903088, 2130903311, 2130903541, 2130903542, 2130903844, 2130903961, 2130904182};
   public static final int[] ATTRS_84 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903890, 2130904025};
   public static final int[] ATTRS_85 = new int[]{2130903798, 2130903799, 2130903800, 2130903801, 2130903802, 2130903803};
   public static final int[] ATTRS_86 = new int[]{2130903090, 2130903091, 2130903387, 2130903826, 2130903828, 2130903870, 2130903894, 2130903895, 2130903896, 2130904198};
   public static final int[] ATTRS_87 = new int[]{2130903846, 2130903849};
   public static final int[] ATTRS_88 = new int[]{2130903094, 2130903347, 2130903617, 2130903804, 2130903827, 2130903968};
   public static final int[] ATTRS_89 = new int[]{2130903363, 2130903618};
   public static final int[] ATTRS_90 = new int[]{2130904073, 2130904074, 2130904075};
   public static final int[] ATTRS_91 = new int[]{16843093, 16843097, 16843173, 2130903723, 2130903934};
   public static final int[] ATTRS_92 = new int[]{2130903117, 2130903407, 2130903578, 2130903579, 2130903584, 2130903585, 2130903589, 2130903590, 2130903591, 2130903603, 2130903604, 2130903605, 2130903614, 2130903788};
   public static final int[] ATTRS_93 = new int[]{2130903516, 2130903587, 2130903789};
   public static final int[] ATTRS_94 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903146, 2130903379, 2130903380, 2130903398, 2130903407, 2130903516, 2130903579, 2130903581, 2130903583, 2130903584, 2130903585, 2130903586, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903602, 2130903605, 2130903606, 2130903788, 2130903934, 2130903937, 2130904026, 2130904027, 2130904028, 2130904029, 2130904183};
   public static final int[] ATTRS_95 = new int[]{2130903237, 2130904072};
   public static final int[] ATTRS_96 = new int[]{2130903099, 2130903384, 2130903385, 2130903386, 2130903701, 2130903761, 2130903769, 2130903832, 2130903840, 2130903851, 2130903916, 2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904184, 2130904185, 2130904186};
   public static final int[] ATTRS_97 = new int[]{16843126, 16843465, 2130903852};
   public static final int[] ATTRS_98 = new int[]{2130904014};
   public static final int[] ATTRS_99 = new int[]{16842972, 16843551, 2130903660, 2130903827, 2130904217};
   /**
    * Single id, 2130903752, the same one found at position 1 of ATTRS_30.
    */
   public static final int[] ATTRS_100 = new int[]{2130903752};
   public static final int[] ATTRS_101 = new int[]{2130903795, 2130904209};
   public static final int[] ATTRS_102 = new int[]{2130903854, 2130903860};
   public static final int[] ATTRS_103 = new int[]{16842948, 16842987, 16842993, 2130903456, 2130903457, 2130903458, 2130903459, 2130903460, 2130903619, 2130903914, 2130903980, 2130904007};
   public static final int[] ATTRS_104 = new int[]{2130903561};
   public static final int[] ATTRS_105 = new int[]{2130903136};
   public static final int[] ATTRS_106 = new int[]{16842970, 16843039, 16843296, 16843364, 2130903242, 2130903302, 2130903364, 2130903512, 2130903543, 2130903616, 2130903897, 2130903898, 2130903925, 2130903926, 2130904030, 2130904039, 2130904218};
   public static final int[] ATTRS_107 = new int[]{2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903335, 2130903336, 2130903337, 2130903338, 2130903339};
   /**
    * The eleven ids that the set 108 constants index. Slots 7 and 8 are unnamed.
    */
   public static final int[] ATTRS_108 = new int[]{2130903318, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903324, 2130903934, 2130903937, 2130904023, 2130904024};
   public static final int[] ATTRS_109 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903514, 2130903515, 2130903612, 2130903613, 2130904144, 2130904145, 2130904146, 2130904147, 2130904148, 2130904152, 2130904153, 2130904154, 2130904158, 2130904188, 2130904189, 2130904190, 2130904192};
   public static final int[] ATTRS_110 = new int[]{2130903977, 2130903978, 2130903979};
   public static final int[] ATTRS_111 = new int[]{16843039, 2130903076, 2130903092, 2130903114, 2130903117, 2130903118, 2130903407, 2130903762};
   public static final int[] ATTRS_112 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903885};
   public static final int[] ATTRS_113 = new int[]{16842960, 2130903309};
   /**
    * Same six ids as ATTRS_8, in the same order, but held in a distinct array.
    */
   public static final int[] ATTRS_114 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
   /**
    * Single id, 16843161. It is the first id of ATTRS_10 and the second id of ATTRS_9.
    */
   public static final int[] ATTRS_115 = new int[]{16843161};
   public static final int[] ATTRS_116 = new int[]{2130903365};
   public static final int[] ATTRS_117 = new int[]{16843044, 16843045, 16843074, 2130903969, 2130904000, 2130904040, 2130904041, 2130904043, 2130904149, 2130904150, 2130904151, 2130904187, 2130904194, 2130904195};
   /**
    * Single id, 2130904208, the id at position 1 of both ATTRS_74 and ATTRS_76.
    */
   public static final int[] ATTRS_118 = new int[]{2130904208};
   public static final int[] ATTRS_119 = new int[]{16842754, 16842994, 16843087};
   public static final int[] ATTRS_120 = new int[]{2130904044, 2130904045, 2130904046, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065, 2130904067, 2130904069, 2130904070, 2130904071};
   /**
    * The sixteen ids that the set 121 constants index. Slots 11, 13 and 15 have no names.
    */
   public static final int[] ATTRS_121 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903494, 2130903503, 2130904076, 2130904131};
   public static final int[] ATTRS_122 = new int[]{2130904126};
   /**
    * The sixty-five ascending ids that the set 123 constants index. Slots 55 and 56 have no names.
    */
   public static final int[] ATTRS_123 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903431, 2130903518, 2130903519, 2130903520, 2130903521, 2130903526, 2130903527, 2130903528, 2130903529, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903878, 2130903879, 2130903880, 2130903887, 2130903888, 2130903889, 2130903934, 2130903937, 2130904009, 2130904010, 2130904011, 2130904012, 2130904013, 2130904036, 2130904037, 2130904038};
   public static final int[] ATTRS_124 = new int[]{16842804, 2130903419, 2130903420};
   public static final int[] ATTRS_125 = new int[]{16842927, 16843072, 2130903168, 2130903250, 2130903251, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317, 2130903720, 2130903721, 2130903763, 2130903788, 2130903834, 2130903835, 2130903885, 2130904031, 2130904033, 2130904034, 2130904161, 2130904165, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904172, 2130904173};
   public static final int[] ATTRS_126 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903117};
   public static final int[] ATTRS_127 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904196};
   public static final int[] ATTRS_128 = new int[]{16842960, 2130903106, 2130903305, 2130903306, 2130903402, 2130903618, 2130903824, 2130903870, 2130904008, 2130904197, 2130904199};
   /**
    * Five ascending ids. Its first id, 2130903309, is also the second id of ATTRS_113.
    */
   public static final int[] ATTRS_129 = new int[]{2130903309, 2130903910, 2130903911, 2130903912, 2130903913};
   public static final int[] ATTRS_130 = new int[]{16842752, 16842970, 2130903856, 2130903859, 2130904141};
   public static final int[] ATTRS_131 = new int[]{16842964, 2130903117, 2130903118};
   /**
    * Single id, 16842948, which is also the first id of ATTRS_35, ATTRS_36, ATTRS_38 and ATTRS_61.
    */
   public static final int[] ATTRS_132 = new int[]{16842948};
   /**
    * Three ascending ids. No position constant refers to this last set.
    */
   public static final int[] ATTRS_133 = new int[]{16842960, 16842994, 16842995};
}
