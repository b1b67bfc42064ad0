/*
 * Static tables of int ids, one array per field, which callers read by field name and position;
 * there are no methods and no state beyond these arrays. In every non-empty array the ids run in
 * strictly ascending order, and many arrays are empty. Several ids recur across arrays at
 * different positions, and a few arrays hold exactly the same contents as another, so a position
 * only means something relative to its own array. The fields are final references to ordinary
 * arrays, so their elements can still be written, and any write is seen by every reader of that
 * field.
 */
package com.talvero.store;

/**
 * Attribute resource id arrays used when reading styled attributes of views.
 */
public final class ViewAttrIds {

    /**
     * Readers index this array by position, not by value. Position 2 holds 2130969405 and position
     * 3 holds 2130969410, the same two ids at the same positions as in attrIdsGroup_a2, while
     * attrIdsGroup_x1 holds 2130969405 alone at position 0. Inserting an id ahead of them would
     * shift every later position by one for every reader.
     */
    public static final int[] attrIdsGroup_a = {
        2130969193,
        2130969196,
        2130969405,
        2130969410,
        2130969433,
        2130969438
    };
    /**
     * Zero-length array: its length is 0, and reading any element, even position 0, throws
     * ArrayIndexOutOfBoundsException, so code that indexes it needs a length check first.
     */
    public static final int[] attrIdsGroup_b = {};
    /**
     * The single id 16842931 also opens attrIdsGroup_k0 and attrIdsGroup_d1, so all three arrays
     * agree on position 0 and differ everywhere else.
     */
    public static final int[] attrIdsGroup_c = {16842931};
    public static final int[] attrIdsGroup_d = {16843071};
    public static final int[] attrIdsGroup_e = {};
    public static final int[] attrIdsGroup_f = {
        2130968666,
        2130968673,
        2130968853,
        2130969153,
        2130969795,
        2130969920
    };
    public static final int[] attrIdsGroup_g = {
        2130969068,
        2130969199
    };
    public static final int[] attrIdsGroup_h = {
        2130968615,
        2130968617
    };
    public static final int[] attrIdsGroup_i = {2130968641};
    public static final int[] attrIdsGroup_j = {
        2130968622,
        2130968627,
        2130968629,
        2130968630
    };
    public static final int[] attrIdsGroup_k = {};
    public static final int[] attrIdsGroup_l = {2130968628};
    /**
     * Holds the same six ids in the same order as attrIdsGroup_E2, but it is a separate array
     * object. A write through one field leaves the other unchanged, and the two compare unequal
     * with == even though Arrays.equals reports them equal.
     */
    public static final int[] attrIdsGroup_m = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    /**
     * 16843161 sits at position 1 here, but at position 0 in attrIdsGroup_o and as the only entry
     * of attrIdsGroup_F2, so the same id maps to a different index depending on the array used.
     */
    public static final int[] attrIdsGroup_n = {
        16842960,
        16843161
    };
    public static final int[] attrIdsGroup_o = {
        16843161,
        16843849,
        16843850,
        16843851
    };
    public static final int[] attrIdsGroup_p = {};
    public static final int[] attrIdsGroup_q = {
        2130969773,
        2130969774,
        2130969776,
        2130969777
    };
    public static final int[] attrIdsGroup_r = {
        2130969335,
        2130969336
    };
    public static final int[] attrIdsGroup_s = {};
    /**
     * The smaller id 16843033 comes first and the three larger ids follow, matching the ascending
     * order that every non-empty array here keeps. Keeping that order means an added id goes where
     * its value falls, not at the end.
     */
    public static final int[] attrIdsGroup_t = {
        16843033,
        2130969755,
        2130969908,
        2130969909
    };
    public static final int[] attrIdsGroup_u = {
        16843074,
        2130969903,
        2130969904,
        2130969905
    };
    /**
     * 16842804 opens this array and also attrIdsGroup_v1, attrIdsGroup_W2 and attrIdsGroup_Y2. It
     * is at position 0 in all four because it is smaller than every other id in each of them.
     */
    public static final int[] attrIdsGroup_v = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    public static final int[] attrIdsGroup_w = {};
    public static final int[] attrIdsGroup_x = {};
    public static final int[] attrIdsGroup_y = {};
    public static final int[] attrIdsGroup_z = {
        2130969412,
        2130969439,
        2130969440
    };
    public static final int[] attrIdsGroup_A = {2130969609};
    public static final int[] attrIdsGroup_B = {
        2130969436,
        2130969540,
        2130969733
    };
    public static final int[] attrIdsGroup_C = {
        16843534,
        2130969696
    };
    public static final int[] attrIdsGroup_D = {
        2130968667,
        2130968677,
        2130968679,
        2130969170,
        2130969404,
        2130969474,
        2130969979
    };
    /**
     * Eighteen consecutive ids, 2130968680 through 2130968697, so the id at position i equals
     * 2130968680 + i. For example, position 5 holds 2130968685.
     */
    public static final int[] attrIdsGroup_E = {
        2130968680,
        2130968681,
        2130968682,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968696,
        2130968697
    };
    public static final int[] attrIdsGroup_F = {};
    public static final int[] attrIdsGroup_G = {};
    /**
     * Unlike the unbroken run in attrIdsGroup_E, this array starts with 2130968724 and then jumps
     * to 2130968737 through 2130968747. Subtracting the first id therefore does not give the
     * position: position 1 holds 2130968737, not 2130968725.
     */
    public static final int[] attrIdsGroup_H = {
        2130968724,
        2130968737,
        2130968738,
        2130968739,
        2130968740,
        2130968741,
        2130968742,
        2130968743,
        2130968744,
        2130968745,
        2130968746,
        2130968747
    };
    public static final int[] attrIdsGroup_I = {};
    public static final int[] attrIdsGroup_J = {2130968637};
    public static final int[] attrIdsGroup_K = {
        2130969588,
        2130969709
    };
    public static final int[] attrIdsGroup_L = {};
    /**
     * Ten consecutive ids, 2130968783 through 2130968792, with position i holding 2130968783 + i.
     */
    public static final int[] attrIdsGroup_M = {
        2130968783,
        2130968784,
        2130968785,
        2130968786,
        2130968787,
        2130968788,
        2130968789,
        2130968790,
        2130968791,
        2130968792
    };
    public static final int[] attrIdsGroup_N = {2130969608};
    public static final int[] attrIdsGroup_O = {
        2130969605,
        2130969606
    };
    public static final int[] attrIdsGroup_P = {
        16843247,
        16843248,
        16843249,
        2130968984,
        2130969801,
        2130969802
    };
    public static final int[] attrIdsGroup_Q = {
        16843016,
        2130968795,
        2130968796,
        2130968797
    };
    public static final int[] attrIdsGroup_R = {};
    /**
     * Shares 2130969699 and 2130969731 with attrIdsGroup_n1: they sit at positions 4 and 6 here,
     * but at 1 and 2 there. The first id of attrIdsGroup_n1, 2130968799, is one below this array's
     * first id, 2130968800, and does not appear here.
     */
    public static final int[] attrIdsGroup_S = {
        2130968800,
        2130968819,
        2130968820,
        2130968821,
        2130969699,
        2130969729,
        2130969731
    };
    public static final int[] attrIdsGroup_T = {
        2130968837,
        2130968838,
        2130968839,
        2130968840,
        2130968841
    };
    public static final int[] attrIdsGroup_U = {2130968578};
    public static final int[] attrIdsGroup_V = {2130969977};
    public static final int[] attrIdsGroup_W = {
        2130969398,
        2130969700
    };
    public static final int[] attrIdsGroup_X = {};
    public static final int[] attrIdsGroup_Y = {
        2130969259,
        2130969260
    };
    public static final int[] attrIdsGroup_Z = {
        16843173,
        16843551,
        16844359,
        2130968638,
        2130969241
    };
    public static final int[] attrIdsGroup_a0 = {
        16843015,
        2130968754,
        2130968762,
        2130968763
    };
    public static final int[] attrIdsGroup_b0 = {
        2130968620,
        2130968654,
        2130968983,
        2130969209,
        2130969782
    };
    public static final int[] attrIdsGroup_c0 = {
        2130969254,
        2130969321,
        2130969322,
        2130969323,
        2130969324,
        2130969325,
        2130969334
    };
    public static final int[] attrIdsGroup_d0 = {};
    public static final int[] attrIdsGroup_e0 = {};
    /**
     * Four consecutive ids, 2130969596 to 2130969599. The ids 2130969601 to 2130969604 fill
     * positions 1 to 4 of attrIdsGroup_e3, and 2130969600 appears in neither array.
     */
    public static final int[] attrIdsGroup_f0 = {
        2130969596,
        2130969597,
        2130969598,
        2130969599
    };
    public static final int[] attrIdsGroup_g0 = {
        2130968905,
        2130969526
    };
    public static final int[] attrIdsGroup_h0 = {};
    public static final int[] attrIdsGroup_i0 = {};
    public static final int[] attrIdsGroup_j0 = {
        2130969240,
        2130969778
    };
    public static final int[] attrIdsGroup_k0 = {
        16842931,
        2130969256,
        2130969257,
        2130969258,
        2130969307,
        2130969320,
        2130969326
    };
    public static final int[] attrIdsGroup_l0 = {};
    public static final int[] attrIdsGroup_m0 = {};
    public static final int[] attrIdsGroup_n0 = {2130969145};
    public static final int[] attrIdsGroup_o0 = {
        2130968957,
        2130969926,
        2130970006
    };
    public static final int[] attrIdsGroup_p0 = {};
    public static final int[] attrIdsGroup_q0 = {};
    public static final int[] attrIdsGroup_r0 = {};
    public static final int[] attrIdsGroup_s0 = {};
    public static final int[] attrIdsGroup_t0 = {2130969970};
    public static final int[] attrIdsGroup_u0 = {
        2130969036,
        2130969037,
        2130969038
    };
    public static final int[] attrIdsGroup_v0 = {
        2130968856,
        2130969039,
        2130969078,
        2130969159,
        2130969717,
        2130969726
    };
    public static final int[] attrIdsGroup_w0 = {
        2130968703,
        2130968704
    };
    public static final int[] attrIdsGroup_x0 = {2130969091};
    public static final int[] attrIdsGroup_y0 = {
        2130969499,
        2130969500
    };
    public static final int[] attrIdsGroup_z0 = {};
    public static final int[] attrIdsGroup_A0 = {};
    public static final int[] attrIdsGroup_B0 = {};
    /**
     * Its only id, 2130968703, is also position 0 of attrIdsGroup_w0, so index 0 gives the same id
     * in both arrays.
     */
    public static final int[] attrIdsGroup_C0 = {2130968703};
    public static final int[] attrIdsGroup_D0 = {
        2130969229,
        2130969345,
        2130969407
    };
    public static final int[] attrIdsGroup_E0 = {
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132
    };
    public static final int[] attrIdsGroup_F0 = {};
    public static final int[] attrIdsGroup_G0 = {
        16843017,
        16843264,
        2130969136
    };
    public static final int[] attrIdsGroup_H0 = {
        16842755,
        16842960,
        16842961
    };
    /**
     * Equals attrIdsGroup_H0 without its middle id 16842960, so 16842961 moves from position 2
     * there to position 1 here. An index taken from one of the two does not carry over to the
     * other.
     */
    public static final int[] attrIdsGroup_I0 = {
        16842755,
        16842961
    };
    public static final int[] attrIdsGroup_J0 = {
        2130969144,
        2130969509
    };
    public static final int[] attrIdsGroup_K0 = {
        2130968964,
        2130968965,
        2130968966,
        2130969680,
        2130969683,
        2130969703
    };
    public static final int[] attrIdsGroup_L0 = {2130968636};
    public static final int[] attrIdsGroup_M0 = {2130969687, 2130969690};
    public static final int[] attrIdsGroup_N0 = {};
    public static final int[] attrIdsGroup_O0 = {16843173, 16844052};
    public static final int[] attrIdsGroup_P0 = {
        2130969201,
        2130969739,
        2130969921,
        2130969974,
        2130969975,
        2130969976
    };
    public static final int[] attrIdsGroup_Q0 = {};
    public static final int[] attrIdsGroup_R0 = {2130969985};
    public static final int[] attrIdsGroup_S0 = {
        2130969489,
        2130969491,
        2130969492
    };
    /**
     * The ten consecutive fields attrIdsGroup_T0 through attrIdsGroup_c1 are all zero-length. Each
     * initializer creates its own array object, so == between any two of them is false even though
     * their contents match.
     */
    public static final int[] attrIdsGroup_T0 = {};
    public static final int[] attrIdsGroup_U0 = {};
    public static final int[] attrIdsGroup_V0 = {};
    public static final int[] attrIdsGroup_W0 = {};
    public static final int[] attrIdsGroup_X0 = {};
    public static final int[] attrIdsGroup_Y0 = {};
    public static final int[] attrIdsGroup_Z0 = {};
    public static final int[] attrIdsGroup_a1 = {};
    public static final int[] attrIdsGroup_b1 = {};
    public static final int[] attrIdsGroup_c1 = {};
    public static final int[] attrIdsGroup_d1 = {
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static final int[] attrIdsGroup_e1 = {
        16843436,
        16843437
    };
    /**
     * The first four ids match attrIdsGroup_J1 in order, so positions 0 to 3 agree between the two
     * arrays. The extra 2130969970 at position 4 is also the only id of attrIdsGroup_t0.
     */
    public static final int[] attrIdsGroup_f1 = {
        16842930,
        16843256,
        2130969055,
        2130969056,
        2130969970
    };
    public static final int[] attrIdsGroup_g1 = {
        2130968828,
        2130969184,
        2130969185
    };
    public static final int[] attrIdsGroup_h1 = {};
    public static final int[] attrIdsGroup_i1 = {};
    public static final int[] attrIdsGroup_j1 = {
        2130968668,
        2130968669,
        2130968670,
        2130968671
    };
    public static final int[] attrIdsGroup_k1 = {
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969379
    };
    public static final int[] attrIdsGroup_l1 = {16843296};
    public static final int[] attrIdsGroup_m1 = {};
    public static final int[] attrIdsGroup_n1 = {
        2130968799,
        2130969699,
        2130969731
    };
    public static final int[] attrIdsGroup_o1 = {};
    public static final int[] attrIdsGroup_p1 = {};
    public static final int[] attrIdsGroup_q1 = {};
    /**
     * attrIdsGroup_r1 and attrIdsGroup_s1 hold identical contents as two distinct arrays.
     * 2130969969 at position 1 is also the only entry of attrIdsGroup_M2, and 2130968762 at
     * position 0 appears at position 2 of attrIdsGroup_a0.
     */
    public static final int[] attrIdsGroup_r1 = {
        2130968762,
        2130969969
    };
    public static final int[] attrIdsGroup_s1 = {
        2130968762,
        2130969969
    };
    /**
     * These two ids are also the first two of attrIdsGroup_s2, at the same positions 0 and 1, so
     * this array is a prefix of that one.
     */
    public static final int[] attrIdsGroup_t1 = {
        2130969704,
        2130969707
    };
    public static final int[] attrIdsGroup_u1 = {
        16843958,
        16844159,
        2130969344
    };
    public static final int[] attrIdsGroup_v1 = {
        16842804,
        16844159,
        2130969344
    };
    public static final int[] attrIdsGroup_w1 = {2130969467};
    public static final int[] attrIdsGroup_x1 = {2130969405};
    public static final int[] attrIdsGroup_y1 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    public static final int[] attrIdsGroup_z1 = {};
    public static final int[] attrIdsGroup_A1 = {};
    public static final int[] attrIdsGroup_B1 = {
        2130969441,
        2130969442,
        2130969443,
        2130969444,
        2130969445,
        2130969446
    };
    public static final int[] attrIdsGroup_C1 = {};
    public static final int[] attrIdsGroup_D1 = {
        2130969448,
        2130969449,
        2130969450,
        2130969451,
        2130969452,
        2130969453,
        2130969454,
        2130969455
    };
    public static final int[] attrIdsGroup_E1 = {
        2130969477,
        2130969480
    };
    public static final int[] attrIdsGroup_F1 = {};
    public static final int[] attrIdsGroup_G1 = {
        2130968648,
        2130968945,
        2130969251,
        2130969447,
        2130969458,
        2130969718
    };
    public static final int[] attrIdsGroup_H1 = {2130968963, 2130969252};
    public static final int[] attrIdsGroup_I1 = {
        2130969842,
        2130969843,
        2130969844
    };
    public static final int[] attrIdsGroup_J1 = {
        16842930,
        16843256,
        2130969055,
        2130969056
    };
    public static final int[] attrIdsGroup_K1 = {};
    /**
     * 2130969840 sits at position 1 here and at position 4 of attrIdsGroup_d3.
     */
    public static final int[] attrIdsGroup_L1 = {2130968844, 2130969840};
    public static final int[] attrIdsGroup_M1 = {};
    public static final int[] attrIdsGroup_N1 = {2130969508};
    public static final int[] attrIdsGroup_O1 = {
        2130968761,
        2130968930
    };
    public static final int[] attrIdsGroup_P1 = {
        2130968652,
        2130969495,
        2130969589,
        2130969754,
        2130969907,
        2130970011
    };
    public static final int[] attrIdsGroup_Q1 = {2130969786};
    public static final int[] attrIdsGroup_R1 = {
        2130969561,
        2130969562,
        2130969563
    };
    public static final int[] attrIdsGroup_S1 = {
        2130968923,
        2130969097,
        2130969607,
        2130969611,
        2130969724,
        2130969725
    };
    public static final int[] attrIdsGroup_T1 = {};
    public static final int[] attrIdsGroup_U1 = {
        16843126,
        16843465,
        2130969486
    };
    public static final int[] attrIdsGroup_V1 = {2130969772};
    public static final int[] attrIdsGroup_W1 = {};
    public static final int[] attrIdsGroup_X1 = {
        16842994,
        16843049,
        16843050,
        2130968634
    };
    /**
     * Holds the same four ids in the same order as attrIdsGroup_X1. Because it is a separate
     * array, a write to it does not change that one, and a reference comparison tells the two
     * apart.
     */
    public static final int[] attrIdsGroup_Y1 = {
        16842994,
        16843049,
        16843050,
        2130968634
    };
    public static final int[] attrIdsGroup_Z1 = {
        16843239,
        2130969200,
        2130969485
    };
    public static final int[] attrIdsGroup_a2 = {
        16843039,
        16843040,
        2130969405,
        2130969410
    };
    public static final int[] attrIdsGroup_b2 = {};
    public static final int[] attrIdsGroup_c2 = {};
    public static final int[] attrIdsGroup_d2 = {
        16842972,
        16843551,
        2130969295,
        2130969458,
        2130969986
    };
    /**
     * Position 0 holds 2130969158, and positions 1 to 19 hold the unbroken run 2130969564 through
     * 2130969582. For i from 1 to 19 the id is therefore 2130969563 + i; for example, position 19
     * holds 2130969582.
     */
    public static final int[] attrIdsGroup_e2 = {
        2130969158,
        2130969564,
        2130969565,
        2130969566,
        2130969567,
        2130969568,
        2130969569,
        2130969570,
        2130969571,
        2130969572,
        2130969573,
        2130969574,
        2130969575,
        2130969576,
        2130969577,
        2130969578,
        2130969579,
        2130969580,
        2130969581,
        2130969582
    };
    /**
     * Its only id, 2130969398, is also position 0 of attrIdsGroup_W, so index 0 gives the same id
     * in either array.
     */
    public static final int[] attrIdsGroup_f2 = {2130969398};
    /**
     * Forty-six ids from 2130969618 to 2130969666 with three gaps, at 2130969631, 2130969638 and
     * 2130969662. Those three are exactly the contents of attrIdsGroup_f3, so together the two
     * arrays cover the whole run, each id once. Because of the gaps, position plus start is off
     * after each one: position 13 holds 2130969632, not 2130969631.
     */
    public static final int[] attrIdsGroup_g2 = {
        2130969618,
        2130969619,
        2130969620,
        2130969621,
        2130969622,
        2130969623,
        2130969624,
        2130969625,
        2130969626,
        2130969627,
        2130969628,
        2130969629,
        2130969630,
        2130969632,
        2130969633,
        2130969634,
        2130969635,
        2130969636,
        2130969637,
        2130969639,
        2130969640,
        2130969641,
        2130969642,
        2130969643,
        2130969644,
        2130969645,
        2130969646,
        2130969647,
        2130969648,
        2130969649,
        2130969650,
        2130969651,
        2130969652,
        2130969653,
        2130969654,
        2130969655,
        2130969656,
        2130969657,
        2130969658,
        2130969659,
        2130969660,
        2130969661,
        2130969663,
        2130969664,
        2130969665,
        2130969666
    };
    public static final int[] attrIdsGroup_h2 = {2130969435, 2130969978};
    public static final int[] attrIdsGroup_i2 = {2130969488, 2130969494};
    public static final int[] attrIdsGroup_j2 = {};
    public static final int[] attrIdsGroup_k2 = {2130968985};
    public static final int[] attrIdsGroup_l2 = {2130969202};
    public static final int[] attrIdsGroup_m2 = {2130968710};
    public static final int[] attrIdsGroup_n2 = {};
    public static final int[] attrIdsGroup_o2 = {
        2130969192,
        2130969473,
        2130969669,
        2130969688,
        2130969689,
        2130969691,
        2130969791
    };
    public static final int[] attrIdsGroup_p2 = {2130969098};
    public static final int[] attrIdsGroup_q2 = {
        16842994,
        16843062,
        2130968621,
        2130969432,
        2130969692,
        2130969719,
        2130969967
    };
    /**
     * Ten ids from 2130968925 to 2130968935 with 2130968930 skipped, and that skipped id is the
     * second entry of attrIdsGroup_O1. Position 5 therefore holds 2130968931 rather than
     * 2130968930.
     */
    public static final int[] attrIdsGroup_r2 = {
        2130968925,
        2130968926,
        2130968927,
        2130968928,
        2130968929,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968935
    };
    public static final int[] attrIdsGroup_s2 = {
        2130969704,
        2130969707,
        2130969784,
        2130969785
    };
    public static final int[] attrIdsGroup_t2 = {2130968758, 2130968878, 2130969671};
    public static final int[] attrIdsGroup_u2 = {2130969734};
    public static final int[] attrIdsGroup_v2 = {};
    public static final int[] attrIdsGroup_w2 = {
        2130969736,
        2130969737,
        2130969738
    };
    public static final int[] attrIdsGroup_x2 = {};
    public static final int[] attrIdsGroup_y2 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969537
    };
    public static final int[] attrIdsGroup_z2 = {2130969556, 2130969685, 2130969686};
    /**
     * The four ids 2130969744 to 2130969747 sit at positions 3 to 6 here and at positions 1 to 4
     * of attrIdsGroup_B2, so the same ids are offset by two between the arrays.
     */
    public static final int[] attrIdsGroup_A2 = {
        2130968842,
        2130969099,
        2130969100,
        2130969744,
        2130969745,
        2130969746,
        2130969747
    };
    public static final int[] attrIdsGroup_B2 = {
        2130969522,
        2130969744,
        2130969745,
        2130969746,
        2130969747
    };
    public static final int[] attrIdsGroup_C2 = {};
    /**
     * 2130968904 at position 1 here is the first id of attrIdsGroup_e3, at position 0 there.
     */
    public static final int[] attrIdsGroup_D2 = {16842960, 2130968904};
    public static final int[] attrIdsGroup_E2 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int[] attrIdsGroup_F2 = {16843161};
    public static final int[] attrIdsGroup_G2 = {2130968968};
    public static final int[] attrIdsGroup_H2 = {};
    public static final int[] attrIdsGroup_I2 = {2130969787, 2130969788};
    public static final int[] attrIdsGroup_J2 = {
        2130968720,
        2130968845,
        2130969013,
        2130969339,
        2130969612,
        2130969723,
        2130969931
    };
    public static final int[] attrIdsGroup_K2 = {
        2130968920,
        2130969340,
        2130969613
    };
    public static final int[] attrIdsGroup_L2 = {};
    public static final int[] attrIdsGroup_M2 = {2130969969};
    public static final int[] attrIdsGroup_N2 = {};
    public static final int[] attrIdsGroup_O2 = {};
    public static final int[] attrIdsGroup_P2 = {
        16842754,
        16842994,
        16843087
    };
    /**
     * Twenty-five ids from 2130969812 through 2130969837 with 2130969834 skipped. Positions 0 to
     * 21 hold 2130969812 + i, and positions 22 to 24 hold 2130969835 to 2130969837.
     */
    public static final int[] attrIdsGroup_Q2 = {
        2130969812,
        2130969813,
        2130969814,
        2130969815,
        2130969816,
        2130969817,
        2130969818,
        2130969819,
        2130969820,
        2130969821,
        2130969822,
        2130969823,
        2130969824,
        2130969825,
        2130969826,
        2130969827,
        2130969828,
        2130969829,
        2130969830,
        2130969831,
        2130969832,
        2130969833,
        2130969835,
        2130969836,
        2130969837
    };
    public static final int[] attrIdsGroup_R2 = {
        2130969411,
        2130969838
    };
    public static final int[] attrIdsGroup_S2 = {};
    public static final int[] attrIdsGroup_T2 = {};
    public static final int[] attrIdsGroup_U2 = {2130969877};
    public static final int[] attrIdsGroup_V2 = {};
    public static final int[] attrIdsGroup_W2 = {
        16842804,
        2130969052,
        2130969053
    };
    public static final int[] attrIdsGroup_X2 = {};
    public static final int[] attrIdsGroup_Y2 = {
        16842804,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968675
    };
    public static final int[] attrIdsGroup_Z2 = {};
    public static final int[] attrIdsGroup_a3 = {};
    public static final int[] attrIdsGroup_b3 = {
        2130969141,
        2130969922,
        2130969944
    };
    public static final int[] attrIdsGroup_c3 = {2130969948};
    public static final int[] attrIdsGroup_d3 = {
        2130969065,
        2130969066,
        2130969067,
        2130969839,
        2130969840,
        2130969841
    };
    public static final int[] attrIdsGroup_e3 = {
        2130968904,
        2130969601,
        2130969602,
        2130969603,
        2130969604
    };
    public static final int[] attrIdsGroup_f3 = {
        2130969631,
        2130969638,
        2130969662
    };
    public static final int[] attrIdsGroup_g3 = {
        16842752,
        16842970,
        2130969490,
        2130969493,
        2130969889
    };
    public static final int[] attrIdsGroup_h3 = {
        16842964,
        2130968675,
        2130968676
    };
    public static final int[] attrIdsGroup_i3 = {16842948};
    public static final int[] attrIdsGroup_j3 = {
        16842960,
        16842994,
        16842995
    };
    public static final int[] attrIdsGroup_k3 = {};
    public static final int[] attrIdsGroup_l3 = {2130969951};
    public static final int[] attrIdsGroup_m3 = {
        2130968647,
        2130969057,
        2130969138,
        2130969139
    };
    /**
     * Two unbroken runs make up the eleven ids: positions 0 to 3 hold 2130968764 to 2130968767,
     * and positions 4 to 10 hold 2130969367 to 2130969373.
     */
    public static final int[] attrIdsGroup_n3 = {
        2130968764,
        2130968765,
        2130968766,
        2130968767,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373
    };
    /**
     * 2130968998 is skipped, so the run is not contiguous: position 3 holds 2130968999 and
     * position 4 holds 2130969000.
     */
    public static final int[] attrIdsGroup_o3 = {
        2130968995,
        2130968996,
        2130968997,
        2130968999,
        2130969000,
        2130969001,
        2130969002
    };
    public static final int[] attrIdsGroup_p3 = {
        2130968657,
        2130968658,
        2130969206,
        2130969211
    };
    /**
     * attrIdsGroup_q3, attrIdsGroup_r3 and attrIdsGroup_s3 split the fourteen consecutive ids
     * 2130968883 to 2130968896 among them, with no id in more than one. By last three digits, this
     * array takes 883, 885, 886, 892, 893 and 895; the next takes 884, 888 to 891 and 896; and
     * attrIdsGroup_s3 takes 887 and 894.
     */
    public static final int[] attrIdsGroup_q3 = {
        2130968883,
        2130968885,
        2130968886,
        2130968892,
        2130968893,
        2130968895
    };
    public static final int[] attrIdsGroup_r3 = {
        2130968884,
        2130968888,
        2130968889,
        2130968890,
        2130968891,
        2130968896
    };
    public static final int[] attrIdsGroup_s3 = {
        2130968887,
        2130968894
    };
    public static final int[] attrIdsGroup_t3 = {
        2130969004,
        2130969005,
        2130969006,
        2130969007,
        2130969008,
        2130969009
    };
    public static final int[] attrIdsGroup_u3 = {2130968899};
    /**
     * Four consecutive ids, 2130969527 to 2130969530, so position i holds 2130969527 + i. This is
     * the last of the lettered groups; only the single named array follows it.
     */
    public static final int[] attrIdsGroup_v3 = {
        2130969527,
        2130969528,
        2130969529,
        2130969530
    };

    /** MaxHeightScrollView: 0 maxScrollHeight (pinned in res/values/public.xml). */
    public static final int[] maxHeightScrollView = {2130971168};
}
