/*
 * Holds fixed numbers that other code reads by static reference: 410 int constants, resId1 to
 * resId410, with small values, followed by 125 int arrays, idArray1 to idArray125, with much
 * larger values. The class has no methods, so nothing here computes, checks or links one value to
 * another, and nothing in it ties a constant to a position in an array. The arrays are built once,
 * when the class is initialized, and every reader then shares those same array objects.
 * Correctness rests only on the literal numbers staying in step with the code that reads them.
 */
package app.resource;

/**
 * 资源文件索引类
 */
public final class ResourceIds {
    /**
     * Under the Java language rules each resId field is a compile-time constant, so javac copies
     * its number, here 0, into every class that reads it. After a value is changed here, each
     * class that reads it must be recompiled, or it keeps using the old number.
     */
    public static final int resId1 = 0;

    /**
     * Values repeat across names: resId2, resId9 and resId12 all hold 1, and resId1, resId5 and
     * resId14 all hold 0. A number alone therefore cannot be turned back into one name, and javac
     * rejects two such names used as case labels in the same switch as duplicate labels.
     */
    public static final int resId2 = 1;

    /**
     * Because these are constant expressions, they can serve as case labels or annotation values
     * as well as indexes. With resId3 at 14, an array read at that index needs at least 15
     * elements, or it throws ArrayIndexOutOfBoundsException.
     */
    public static final int resId3 = 14;

    public static final int resId4 = 15;

    public static final int resId5 = 0;

    public static final int resId6 = 12;

    public static final int resId7 = 4;

    /**
     * resId8 is the first constant with a value of 40 or more; resId16, resId24 and resId32 follow
     * with 41, 42 and 43. A value's size cannot be read off its place in this list.
     */
    public static final int resId8 = 40;

    public static final int resId9 = 1;

    public static final int resId10 = 15;

    public static final int resId11 = 16;

    public static final int resId12 = 1;

    public static final int resId13 = 13;

    public static final int resId14 = 0;

    public static final int resId15 = 5;

    public static final int resId16 = 41;

    public static final int resId17 = 3;

    public static final int resId18 = 0;

    public static final int resId19 = 16;

    public static final int resId20 = 19;

    public static final int resId21 = 2;

    public static final int resId22 = 1;

    public static final int resId23 = 6;

    public static final int resId24 = 42;

    public static final int resId25 = 0;

    public static final int resId26 = 4;

    public static final int resId27 = 1;

    public static final int resId28 = 19;

    public static final int resId29 = 20;

    public static final int resId30 = 2;

    public static final int resId31 = 7;

    public static final int resId32 = 43;

    public static final int resId33 = 1;

    public static final int resId34 = 5;

    public static final int resId35 = 2;

    public static final int resId36 = 20;

    public static final int resId37 = 0;

    public static final int resId38 = 0;

    public static final int resId39 = 3;

    public static final int resId40 = 8;

    public static final int resId41 = 44;

    public static final int resId42 = 2;

    public static final int resId43 = 6;

    public static final int resId44 = 3;

    public static final int resId45 = 0;

    public static final int resId46 = 4;

    public static final int resId47 = 9;

    public static final int resId48 = 45;

    public static final int resId49 = 3;

    public static final int resId50 = 7;

    public static final int resId51 = 4;

    public static final int resId52 = 0;

    public static final int resId53 = 1;

    public static final int resId54 = 0;

    public static final int resId55 = 5;

    public static final int resId56 = 10;

    public static final int resId57 = 46;

    public static final int resId58 = 4;

    public static final int resId59 = 8;

    public static final int resId60 = 5;

    public static final int resId61 = 2;

    public static final int resId62 = 1;

    public static final int resId63 = 6;

    public static final int resId64 = 12;

    public static final int resId65 = 47;

    public static final int resId66 = 5;

    public static final int resId67 = 9;

    public static final int resId68 = 6;

    public static final int resId69 = 0;

    public static final int resId70 = 7;

    public static final int resId71 = 14;

    public static final int resId72 = 48;

    public static final int resId73 = 6;

    public static final int resId74 = 10;

    public static final int resId75 = 7;

    public static final int resId76 = 1;

    public static final int resId77 = 1;

    public static final int resId78 = 49;

    public static final int resId79 = 11;

    public static final int resId80 = 8;

    public static final int resId81 = 2;

    public static final int resId82 = 0;

    public static final int resId83 = 50;

    public static final int resId84 = 0;

    public static final int resId85 = 12;

    public static final int resId86 = 9;

    public static final int resId87 = 3;

    public static final int resId88 = 0;

    public static final int resId89 = 51;

    public static final int resId90 = 1;

    public static final int resId91 = 13;

    public static final int resId92 = 10;

    public static final int resId93 = 4;

    public static final int resId94 = 0;

    public static final int resId95 = 52;

    public static final int resId96 = 2;

    public static final int resId97 = 14;

    public static final int resId98 = 11;

    public static final int resId99 = 0;

    public static final int resId100 = 5;

    public static final int resId101 = 0;

    public static final int resId102 = 1;

    /**
     * Each constant holds its own literal, and none is computed from another. Raising resId103
     * from 55 therefore leaves resId104 at 3 and shifts no other value.
     */
    public static final int resId103 = 55;

    public static final int resId104 = 3;

    public static final int resId105 = 15;

    public static final int resId106 = 12;

    public static final int resId107 = 1;

    public static final int resId108 = 6;

    public static final int resId109 = 2;

    public static final int resId110 = 56;

    public static final int resId111 = 4;

    public static final int resId112 = 16;

    public static final int resId113 = 13;

    public static final int resId114 = 2;

    public static final int resId115 = 7;

    public static final int resId116 = 0;

    public static final int resId117 = 3;

    public static final int resId118 = 57;

    public static final int resId119 = 5;

    public static final int resId120 = 17;

    public static final int resId121 = 14;

    public static final int resId122 = 8;

    public static final int resId123 = 1;

    public static final int resId124 = 0;

    public static final int resId125 = 0;

    public static final int resId126 = 4;

    public static final int resId127 = 58;

    public static final int resId128 = 6;

    public static final int resId129 = 18;

    public static final int resId130 = 15;

    public static final int resId131 = 2;

    public static final int resId132 = 1;

    public static final int resId133 = 5;

    public static final int resId134 = 59;

    public static final int resId135 = 7;

    public static final int resId136 = 19;

    public static final int resId137 = 16;

    public static final int resId138 = 0;

    public static final int resId139 = 3;

    public static final int resId140 = 2;

    public static final int resId141 = 0;

    public static final int resId142 = 6;

    public static final int resId143 = 60;

    public static final int resId144 = 8;

    public static final int resId145 = 20;

    public static final int resId146 = 1;

    public static final int resId147 = 4;

    public static final int resId148 = 3;

    public static final int resId149 = 1;

    public static final int resId150 = 7;

    public static final int resId151 = 61;

    public static final int resId152 = 9;

    public static final int resId153 = 21;

    public static final int resId154 = 0;

    public static final int resId155 = 0;

    public static final int resId156 = 2;

    public static final int resId157 = 5;

    public static final int resId158 = 4;

    public static final int resId159 = 2;

    public static final int resId160 = 8;

    /**
     * At 62, resId161 holds the largest value among resId1 to resId410, and 0 is the smallest.
     * Every constant here is non-negative and would also fit in a Java byte, whose range ends at
     * 127.
     */
    public static final int resId161 = 62;

    public static final int resId162 = 10;

    public static final int resId163 = 22;

    public static final int resId164 = 1;

    public static final int resId165 = 1;

    public static final int resId166 = 3;

    public static final int resId167 = 6;

    public static final int resId168 = 5;

    public static final int resId169 = 9;

    public static final int resId170 = 23;

    public static final int resId171 = 2;

    public static final int resId172 = 4;

    public static final int resId173 = 7;

    public static final int resId174 = 6;

    public static final int resId175 = 0;

    public static final int resId176 = 10;

    public static final int resId177 = 0;

    public static final int resId178 = 0;

    public static final int resId179 = 24;

    public static final int resId180 = 5;

    public static final int resId181 = 8;

    public static final int resId182 = 7;

    public static final int resId183 = 1;

    public static final int resId184 = 11;

    public static final int resId185 = 1;

    public static final int resId186 = 1;

    public static final int resId187 = 25;

    public static final int resId188 = 6;

    public static final int resId189 = 9;

    public static final int resId190 = 8;

    public static final int resId191 = 2;

    public static final int resId192 = 12;

    public static final int resId193 = 2;

    public static final int resId194 = 2;

    public static final int resId195 = 26;

    public static final int resId196 = 7;

    public static final int resId197 = 10;

    public static final int resId198 = 9;

    public static final int resId199 = 3;

    public static final int resId200 = 13;

    public static final int resId201 = 3;

    public static final int resId202 = 27;

    public static final int resId203 = 8;

    public static final int resId204 = 11;

    public static final int resId205 = 4;

    public static final int resId206 = 14;

    public static final int resId207 = 4;

    public static final int resId208 = 28;

    public static final int resId209 = 9;

    public static final int resId210 = 12;

    public static final int resId211 = 2;

    public static final int resId212 = 5;

    public static final int resId213 = 15;

    public static final int resId214 = 0;

    public static final int resId215 = 5;

    public static final int resId216 = 29;

    public static final int resId217 = 13;

    public static final int resId218 = 3;

    public static final int resId219 = 6;

    public static final int resId220 = 16;

    public static final int resId221 = 1;

    public static final int resId222 = 6;

    public static final int resId223 = 30;

    public static final int resId224 = 0;

    public static final int resId225 = 14;

    public static final int resId226 = 7;

    public static final int resId227 = 17;

    public static final int resId228 = 2;

    public static final int resId229 = 7;

    public static final int resId230 = 31;

    public static final int resId231 = 1;

    public static final int resId232 = 15;

    public static final int resId233 = 0;

    public static final int resId234 = 8;

    public static final int resId235 = 18;

    public static final int resId236 = 3;

    public static final int resId237 = 8;

    public static final int resId238 = 32;

    public static final int resId239 = 2;

    public static final int resId240 = 16;

    public static final int resId241 = 2;

    public static final int resId242 = 9;

    public static final int resId243 = 19;

    public static final int resId244 = 4;

    public static final int resId245 = 9;

    public static final int resId246 = 33;

    public static final int resId247 = 3;

    public static final int resId248 = 17;

    public static final int resId249 = 3;

    public static final int resId250 = 10;

    public static final int resId251 = 20;

    public static final int resId252 = 5;

    public static final int resId253 = 10;

    public static final int resId254 = 34;

    public static final int resId255 = 0;

    public static final int resId256 = 4;

    public static final int resId257 = 18;

    public static final int resId258 = 4;

    public static final int resId259 = 11;

    public static final int resId260 = 21;

    public static final int resId261 = 6;

    public static final int resId262 = 11;

    public static final int resId263 = 35;

    public static final int resId264 = 2;

    public static final int resId265 = 5;

    public static final int resId266 = 19;

    public static final int resId267 = 5;

    public static final int resId268 = 12;

    public static final int resId269 = 22;

    public static final int resId270 = 36;

    public static final int resId271 = 3;

    public static final int resId272 = 0;

    public static final int resId273 = 6;

    public static final int resId274 = 20;

    public static final int resId275 = 6;

    public static final int resId276 = 13;

    public static final int resId277 = 23;

    public static final int resId278 = 0;

    public static final int resId279 = 37;

    public static final int resId280 = 4;

    public static final int resId281 = 10;

    public static final int resId282 = 7;

    public static final int resId283 = 14;

    public static final int resId284 = 24;

    public static final int resId285 = 0;

    public static final int resId286 = 1;

    public static final int resId287 = 39;

    public static final int resId288 = 5;

    public static final int resId289 = 0;

    public static final int resId290 = 11;

    public static final int resId291 = 8;

    public static final int resId292 = 15;

    public static final int resId293 = 25;

    public static final int resId294 = 1;

    public static final int resId295 = 2;

    /**
     * resId296 holds 40, the same value as resId8 far above, and resId303 holds 41, as resId16
     * does. A search of this file for a number has to check every match rather than stop at the
     * first.
     */
    public static final int resId296 = 40;

    public static final int resId297 = 1;

    public static final int resId298 = 9;

    public static final int resId299 = 16;

    public static final int resId300 = 26;

    public static final int resId301 = 2;

    public static final int resId302 = 3;

    public static final int resId303 = 41;

    public static final int resId304 = 0;

    public static final int resId305 = 2;

    public static final int resId306 = 0;

    public static final int resId307 = 10;

    public static final int resId308 = 17;

    public static final int resId309 = 27;

    public static final int resId310 = 3;

    public static final int resId311 = 4;

    public static final int resId312 = 1;

    public static final int resId313 = 3;

    public static final int resId314 = 1;

    public static final int resId315 = 11;

    public static final int resId316 = 18;

    public static final int resId317 = 28;

    public static final int resId318 = 4;

    public static final int resId319 = 5;

    public static final int resId320 = 0;

    public static final int resId321 = 4;

    public static final int resId322 = 1;

    public static final int resId323 = 12;

    public static final int resId324 = 19;

    public static final int resId325 = 29;

    public static final int resId326 = 5;

    public static final int resId327 = 6;

    public static final int resId328 = 1;

    public static final int resId329 = 0;

    public static final int resId330 = 5;

    public static final int resId331 = 0;

    public static final int resId332 = 2;

    public static final int resId333 = 13;

    public static final int resId334 = 20;

    public static final int resId335 = 30;

    public static final int resId336 = 6;

    public static final int resId337 = 7;

    public static final int resId338 = 2;

    public static final int resId339 = 1;

    public static final int resId340 = 6;

    public static final int resId341 = 1;

    public static final int resId342 = 3;

    public static final int resId343 = 14;

    public static final int resId344 = 21;

    public static final int resId345 = 31;

    public static final int resId346 = 7;

    public static final int resId347 = 8;

    public static final int resId348 = 3;

    public static final int resId349 = 2;

    public static final int resId350 = 7;

    public static final int resId351 = 4;

    public static final int resId352 = 15;

    public static final int resId353 = 22;

    public static final int resId354 = 32;

    public static final int resId355 = 9;

    public static final int resId356 = 4;

    public static final int resId357 = 3;

    public static final int resId358 = 8;

    public static final int resId359 = 0;

    public static final int resId360 = 5;

    public static final int resId361 = 16;

    public static final int resId362 = 23;

    public static final int resId363 = 33;

    public static final int resId364 = 10;

    public static final int resId365 = 5;

    public static final int resId366 = 4;

    public static final int resId367 = 9;

    public static final int resId368 = 1;

    public static final int resId369 = 6;

    public static final int resId370 = 17;

    public static final int resId371 = 24;

    public static final int resId372 = 34;

    public static final int resId373 = 0;

    public static final int resId374 = 11;

    public static final int resId375 = 6;

    public static final int resId376 = 5;

    public static final int resId377 = 10;

    public static final int resId378 = 7;

    public static final int resId379 = 18;

    public static final int resId380 = 35;

    public static final int resId381 = 1;

    public static final int resId382 = 6;

    public static final int resId383 = 11;

    public static final int resId384 = 0;

    public static final int resId385 = 8;

    public static final int resId386 = 19;

    public static final int resId387 = 0;

    public static final int resId388 = 36;

    public static final int resId389 = 0;

    public static final int resId390 = 7;

    public static final int resId391 = 12;

    public static final int resId392 = 1;

    public static final int resId393 = 9;

    public static final int resId394 = 20;

    public static final int resId395 = 1;

    public static final int resId396 = 37;

    public static final int resId397 = 3;

    public static final int resId398 = 12;

    public static final int resId399 = 13;

    public static final int resId400 = 2;

    public static final int resId401 = 10;

    public static final int resId402 = 21;

    public static final int resId403 = 2;

    public static final int resId404 = 38;

    public static final int resId405 = 0;

    public static final int resId406 = 13;

    public static final int resId407 = 14;

    public static final int resId408 = 11;

    public static final int resId409 = 3;

    /**
     * resId410 is the last constant and holds 39, as resId287 does. None of the constants above is
     * derived from the lengths or contents of the arrays below, so resizing an array changes no
     * constant.
     */
    public static final int resId410 = 39;

    /**
     * idArray1 holds 29 values in ascending order, from 2130968666 to 2130969920, so its indexes
     * run from 0 to 28 and idArray1[29] throws ArrayIndexOutOfBoundsException. The final modifier
     * fixes only which array the field refers to, not its elements. The values stay as written
     * only while every reader treats the array as read-only, because a write through any reference
     * would be seen by all readers.
     */
    public static final int[] idArray1 = {2130968666, 2130968673, 2130968674, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911,
            2130968912, 2130968953, 2130968986, 2130968987, 2130969039, 2130969153, 2130969160, 2130969168,
            2130969169, 2130969172, 2130969191, 2130969220, 2130969363, 2130969468, 2130969537, 2130969557,
            2130969558, 2130969792, 2130969795, 2130969910, 2130969920};

    /**
     * A one-element array: idArray2.length is 1 and only index 0 exists. Its value, 16842931, is
     * also the first element of idArray38 and idArray60, so a search for that number matches in
     * all three arrays.
     */
    public static final int[] idArray2 = {16842931};

    /**
     * 16843071 is the only value here and also the first element of idArray24. It occurs as well
     * in idArray33, idArray34, idArray36 and idArray118, so changing this number means editing
     * each of those arrays too.
     */
    public static final int[] idArray3 = {16843071};

    /**
     * An empty array, not null: idArray4.length is 0 and a for-each loop over it runs no times.
     * Any index, including 0, throws ArrayIndexOutOfBoundsException, so code reading idArray4[0]
     * needs a length check first.
     */
    public static final int[] idArray4 = {};

    /**
     * Five of these six values also occur in idArray1, including its first two, 2130968666 and
     * 2130968673. Only 2130968853 is missing from idArray1, so idArray5 is not a subset of it.
     */
    public static final int[] idArray5 = {2130968666, 2130968673, 2130968853, 2130969153, 2130969795, 2130969920};

    public static final int[] idArray6 = {2130969068, 2130969199};

    /**
     * idArray7 lists its one value near 16.8 million, 16842994, before its seven values near 2.13
     * billion, which keeps the whole array in ascending order. 16842994 is also the second element
     * of idArray111 and of idArray125.
     */
    public static final int[] idArray7 = {16842994, 2130968756, 2130968757, 2130969351, 2130969352, 2130969464, 2130969721, 2130969728};

    /**
     * idArray8 and idArray106 hold the same six values in the same order but are two separate
     * objects. idArray8 == idArray106 is false, while java.util.Arrays.equals(idArray8,
     * idArray106) is true, so a comparison between them has to compare contents.
     */
    public static final int[] idArray8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 is also the first element of idArray10 and the only element of idArray107, so
     * idArray9[1], idArray10[0] and idArray107[0] are equal.
     */
    public static final int[] idArray9 = {16842960, 16843161};

    /**
     * After 16843161 the values are consecutive, so idArray10[i] equals 16843848 + i for i from 1
     * to 3, giving 16843849 to 16843851.
     */
    public static final int[] idArray10 = {16843161, 16843849, 16843850, 16843851};

    /**
     * 2130969039, the fourth value here, recurs in idArray1, idArray20, idArray21, idArray41,
     * idArray43, idArray65, idArray85 and idArray103. A change to that number has to be made in
     * each of these arrays as well.
     */
    public static final int[] idArray11 = {16842964, 16843919, 16844096, 2130969039, 2130969069, 2130969341, 2130969342, 2130969779};

    /**
     * These four values are not all consecutive: 2130969775 is absent here and appears instead in
     * idArray69. The array cannot be rebuilt from a start value and a count.
     */
    public static final int[] idArray12 = {2130969773, 2130969774, 2130969776, 2130969777};

    public static final int[] idArray13 = {2130969335, 2130969336};

    public static final int[] idArray14 = {16843033, 2130969755, 2130969908, 2130969909};

    public static final int[] idArray15 = {16843074, 2130969903, 2130969904, 2130969905};

    /**
     * 16842804, the first and smallest value here, is also the first element of idArray17,
     * idArray25, idArray74, idArray116 and idArray118. So idArray16[0] == idArray17[0] holds even
     * though the two arrays otherwise differ.
     */
    public static final int[] idArray16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * idArray17 holds 22 values, indexes 0 to 21. It contains all four of the values that end
     * idArray113: 2130969125, 2130969134, 2130969845 and 2130969879.
     */
    public static final int[] idArray17 = {16842804, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130969018, 2130969019,
            2130969020, 2130969021, 2130969023, 2130969024, 2130969025, 2130969026, 2130969042, 2130969101,
            2130969125, 2130969134, 2130969245, 2130969344, 2130969845, 2130969879};

    /**
     * idArray18 holds 127 values, indexes 0 to 126. idArray18[i] equals 2130968577 + i for i from
     * 2 to 14, and index 15 holds 2130968593 rather than 2130968592. The last seven values,
     * 2130969999 to 2130970005, are consecutive again.
     */
    public static final int[] idArray18 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968656,
            2130968718, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968759, 2130968760,
            2130968798, 2130968807, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866,
            2130968867, 2130968874, 2130968875, 2130968882, 2130968922, 2130968975, 2130968980, 2130968981,
            2130968991, 2130968993, 2130969028, 2130969029, 2130969032, 2130969033, 2130969035, 2130969168,
            2130969186, 2130969347, 2130969348, 2130969349, 2130969350, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969496, 2130969497,
            2130969498, 2130969536, 2130969538, 2130969590, 2130969593, 2130969594, 2130969595, 2130969684,
            2130969694, 2130969696, 2130969697, 2130969742, 2130969743, 2130969808, 2130969856, 2130969858,
            2130969859, 2130969860, 2130969862, 2130969863, 2130969864, 2130969865, 2130969873, 2130969874,
            2130969924, 2130969925, 2130969927, 2130969928, 2130969980, 2130969996, 2130969997, 2130969998,
            2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005};

    public static final int[] idArray19 = {2130968667, 2130968677, 2130968679, 2130969170, 2130969404, 2130969474, 2130969979};

    /**
     * The last three values, at idArray20[8] to idArray20[10], are exactly the contents of
     * idArray52. The arrays differ in length, 11 against 3, so Arrays.equals is false for the
     * pair.
     */
    public static final int[] idArray20 = {2130968675, 2130969039, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969161,
            2130969489, 2130969491, 2130969492};

    /**
     * idArray21 opens with the same two values as idArray20. It also shares 2130969212,
     * 2130969217, 2130969218, 2130969235 and 2130969430 with idArray85.
     */
    public static final int[] idArray21 = {2130968675, 2130969039, 2130969212, 2130969215, 2130969217, 2130969218, 2130969221, 2130969233,
            2130969234, 2130969235, 2130969244, 2130969430};

    /**
     * 16843840, the only value near 16.8 million here, also occurs in idArray33, idArray34,
     * idArray36, idArray53, idArray54, idArray56 and idArray119.
     */
    public static final int[] idArray22 = {16843840, 2130968675, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968711,
            2130968712, 2130968713, 2130969143, 2130969704, 2130969707};

    public static final int[] idArray23 = {2130968637};

    public static final int[] idArray24 = {16843071, 16843072, 2130968775, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781,
            2130968913, 2130968914, 2130968915, 2130968916, 2130968917};

    /**
     * idArray25 holds 42 values, indexes 0 to 41: seven near 16.8 million, then thirty-five near
     * 2.13 billion, with 2130969884 last.
     */
    public static final int[] idArray25 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968801, 2130968802,
            2130968805, 2130968806, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968823, 2130968824, 2130968825, 2130968827,
            2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969054,
            2130969159, 2130969173, 2130969178, 2130969614, 2130969704, 2130969707, 2130969717, 2130969875,
            2130969884};

    /**
     * 2130969699 and 2130969731 occur both here and in idArray66. The two arrays share only these
     * two values.
     */
    public static final int[] idArray26 = {2130968800, 2130968819, 2130968820, 2130968821, 2130969699, 2130969729, 2130969731};

    public static final int[] idArray27 = {2130969977};

    public static final int[] idArray28 = {2130969398, 2130969700};

    /**
     * idArray29 holds 17 values; idArray29[i] equals 2130969068 + i for i from 3 to 9, the run
     * 2130969071 to 2130969077.
     */
    public static final int[] idArray29 = {2130968857, 2130968858, 2130968919, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
            2130969076, 2130969077, 2130969408, 2130969672, 2130969674, 2130969780, 2130969910, 2130969911,
            2130969923};

    public static final int[] idArray30 = {2130969259, 2130969260};

    public static final int[] idArray31 = {16843173, 16843551, 16844359, 2130968638, 2130969241};

    public static final int[] idArray32 = {16843015, 2130968754, 2130968762, 2130968763};

    /**
     * idArray33 holds 124 values, indexes 0 to 123. idArray33[13] to idArray33[22] are the ten
     * consecutive values 16843551 to 16843560, the same run that opens idArray53.
     */
    public static final int[] idArray33 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968644,
            2130968700, 2130968701, 2130968702, 2130968793, 2130968902, 2130968903, 2130969014, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969148, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
            2130969308, 2130969309, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969327, 2130969338, 2130969458, 2130969459, 2130969506, 2130969521, 2130969534,
            2130969583, 2130969584, 2130969585, 2130969943, 2130969946, 2130969949, 2130969986};

    /**
     * idArray34 holds 115 values and shares many with idArray33. It has 16842965 to 16842969,
     * which idArray33 lacks, and it lacks 16843551, which idArray33 has, so neither array is a
     * subset of the other.
     */
    public static final int[] idArray34 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968700, 2130968701, 2130968702,
            2130968793, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968899, 2130968902,
            2130968903, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969119, 2130969120,
            2130969121, 2130969122, 2130969123, 2130969148, 2130969251, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969327, 2130969332, 2130969338};

    public static final int[] idArray35 = {2130968905, 2130969526};

    /**
     * idArray36 holds 122 values and matches idArray33 through index 12. At index 13 it has
     * 16843189 where idArray33 has 16843551. It adds 16843189, 16843190, 2130968898 and
     * 2130968974, and it has neither 2130969279 nor 2130969302.
     */
    public static final int[] idArray36 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968643, 2130968644, 2130968700, 2130968701, 2130968702, 2130968793, 2130968898, 2130968902,
            2130968903, 2130968974, 2130969014, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
            2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969148, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969303, 2130969304,
            2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969327, 2130969338, 2130969458, 2130969459, 2130969506,
            2130969521, 2130969534, 2130969585, 2130969946, 2130969949};

    public static final int[] idArray37 = {2130969240, 2130969778};

    public static final int[] idArray38 = {16842931, 2130969256, 2130969257, 2130969258, 2130969307, 2130969320, 2130969326};

    public static final int[] idArray39 = {2130968653, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968954,
            2130968955, 2130968956, 2130969431};

    public static final int[] idArray40 = {2130968650, 2130968651, 2130968698, 2130968860, 2130969022, 2130969142, 2130969741, 2130969891};

    public static final int[] idArray41 = {2130968856, 2130969039, 2130969078, 2130969159, 2130969717, 2130969726};

    public static final int[] idArray42 = {2130968703, 2130968704};

    public static final int[] idArray43 = {16842766, 2130968675, 2130968676, 2130968717, 2130969039, 2130969054, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969159, 2130969171, 2130969406, 2130969555,
            2130969614, 2130969704, 2130969707, 2130969717, 2130969968};

    /**
     * idArray44 holds only the first element of idArray42: idArray42[0] == idArray44[0]. A check
     * for 2130968704 finds it in idArray42 but not in idArray44.
     */
    public static final int[] idArray44 = {2130968703};

    public static final int[] idArray45 = {2130969229, 2130969345, 2130969407};

    /**
     * Seven consecutive values, so idArray46[i] equals 2130969126 + i for i from 0 to 6. Index 6
     * holds 2130969132.
     */
    public static final int[] idArray46 = {2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132};

    public static final int[] idArray47 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969124, 2130969133, 2130969134, 2130969135,
            2130969956};

    public static final int[] idArray48 = {16843017, 16843264, 2130969136};

    /**
     * idArray49 holds 12 values; its last four are consecutive, so idArray49[i] equals 16844040 +
     * i for i from 8 to 11.
     */
    public static final int[] idArray49 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static final int[] idArray50 = {16843173, 16844052};

    public static final int[] idArray51 = {2130968640, 2130968714, 2130968736, 2130968921, 2130968944, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969487, 2130969616, 2130969617, 2130969667, 2130969988};

    public static final int[] idArray52 = {2130969489, 2130969491, 2130969492};

    /**
     * idArray53 holds 19 values; idArray53[i] equals 16843551 + i for i from 0 to 9. Indexes 10 to
     * 18 hold 16843770, 16843840 and seven values near 2.13 billion.
     */
    public static final int[] idArray53 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968946, 2130969140, 2130969458, 2130969460, 2130969943, 2130969946,
            2130969949};

    /**
     * idArray54 and idArray56 both hold 21 values and agree at indexes 0 to 15. From index 16 they
     * differ by one: idArray54[16] is 2130969990, while idArray56[16] is 2130969989.
     */
    public static final int[] idArray54 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968946, 2130969140, 2130969458, 2130969460, 2130969946, 2130969949, 2130969990,
            2130969991, 2130969992, 2130969993, 2130969994};

    public static final int[] idArray55 = {2130968946, 2130969014, 2130969140, 2130969239, 2130969460, 2130969506, 2130969515, 2130969516,
            2130969517, 2130969518, 2130969732, 2130969946};

    public static final int[] idArray56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968946, 2130969140, 2130969458, 2130969460, 2130969946, 2130969949, 2130969989,
            2130969990, 2130969991, 2130969992, 2130969993};

    public static final int[] idArray57 = {2130969140, 2130969460, 2130969461, 2130969462, 2130969476, 2130969478, 2130969479, 2130969952,
            2130969953, 2130969954, 2130969982, 2130969983, 2130969984};

    public static final int[] idArray58 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968700, 2130968701, 2130968702, 2130968793, 2130968902, 2130968903, 2130969148, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969327, 2130969338, 2130969405,
            2130969410, 2130969433, 2130969438};

    public static final int[] idArray59 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968987, 2130968992, 2130969429, 2130969716};

    public static final int[] idArray60 = {16842931, 16842996, 16842997, 16843137};

    public static final int[] idArray61 = {16843436, 16843437};

    public static final int[] idArray62 = {2130968668, 2130968669, 2130968670, 2130968671};

    /**
     * Five consecutive values, so idArray63[i] equals 2130969375 + i for i from 0 to 4.
     */
    public static final int[] idArray63 = {2130969375, 2130969376, 2130969377, 2130969378, 2130969379};

    /**
     * 16843296, the single value here, is also the third element of idArray98.
     */
    public static final int[] idArray64 = {16843296};

    /**
     * idArray65 holds 21 values; its last four, 2130969704, 2130969707, 2130969784 and 2130969785,
     * are the whole of idArray100.
     */
    public static final int[] idArray65 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968930,
            2130969039, 2130969172, 2130969174, 2130969175, 2130969176, 2130969179, 2130969180, 2130969614,
            2130969704, 2130969707, 2130969784, 2130969785};

    public static final int[] idArray66 = {2130968799, 2130969699, 2130969731};

    public static final int[] idArray67 = {16843277, 2130968959, 2130968960, 2130968961, 2130968962, 2130969591, 2130970007, 2130970008,
            2130970009};

    public static final int[] idArray68 = {16843191, 16843192, 16843193, 16843194, 2130969213, 2130969222, 2130969223, 2130969230,
            2130969231, 2130969235};

    public static final int[] idArray69 = {16843237, 2130968778, 2130968801, 2130968803, 2130968804, 2130968805, 2130969614, 2130969704,
            2130969707, 2130969775, 2130969784, 2130969785};

    /**
     * idArray70 and idArray71 contain the same two values in the same order but are distinct
     * objects. Arrays.equals(idArray70, idArray71) is true, while idArray70 == idArray71 is false.
     */
    public static final int[] idArray70 = {2130968762, 2130969969};

    public static final int[] idArray71 = {2130968762, 2130969969};

    /**
     * The pair 2130969704, 2130969707 held here also appears in idArray22, idArray25, idArray43,
     * idArray65, idArray69, idArray85, idArray100 and idArray115. Changing either number touches
     * all of them.
     */
    public static final int[] idArray72 = {2130969704, 2130969707};

    /**
     * idArray73 and idArray74 differ only at index 0, 16843958 against 16842804. Indexes 1 and 2
     * hold 16844159 and 2130969344 in both.
     */
    public static final int[] idArray73 = {16843958, 16844159, 2130969344};

    public static final int[] idArray74 = {16842804, 16844159, 2130969344};

    public static final int[] idArray75 = {2130969467};

    /**
     * Five of these six values also occur in idArray77; 16843232 does not, so idArray76 is not a
     * subset of idArray77.
     */
    public static final int[] idArray76 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * idArray77 holds 23 values, indexes 0 to 22. It includes 2130968592, which idArray18 does
     * not.
     */
    public static final int[] idArray77 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968639, 2130968906,
            2130969179, 2130969180, 2130969475, 2130969711, 2130969930};

    /**
     * idArray78 holds 9 values; idArray78[i] equals 16843051 + i for i from 1 to 6, the run
     * 16843052 to 16843057.
     */
    public static final int[] idArray78 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969554, 2130969789};

    /**
     * Six consecutive values, so idArray79[i] equals 2130969441 + i for i from 0 to 5.
     */
    public static final int[] idArray79 = {2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446};

    public static final int[] idArray80 = {2130968643, 2130968644, 2130969014, 2130969457, 2130969459, 2130969506, 2130969583, 2130969584,
            2130969585, 2130969946};

    public static final int[] idArray81 = {2130969477, 2130969480};

    public static final int[] idArray82 = {2130968648, 2130968945, 2130969251, 2130969447, 2130969458, 2130969718};

    public static final int[] idArray83 = {2130968963, 2130969252};

    public static final int[] idArray84 = {2130969842, 2130969843, 2130969844};

    /**
     * idArray85 holds 23 values, indexes 0 to 22, and ends with the same two values that make up
     * idArray72.
     */
    public static final int[] idArray85 = {16842964, 16842973, 16843039, 2130969039, 2130969152, 2130969212, 2130969214, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969232, 2130969235, 2130969430, 2130969704, 2130969707};

    public static final int[] idArray86 = {2130968844, 2130969840};

    public static final int[] idArray87 = {2130968655, 2130969010, 2130969011, 2130969012, 2130969343, 2130969401, 2130969409, 2130969463,
            2130969471, 2130969482, 2130969615, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753,
            2130969932, 2130969933, 2130969934};

    public static final int[] idArray88 = {16843126, 16843465, 2130969486};

    public static final int[] idArray89 = {2130969772};

    public static final int[] idArray90 = {16843065, 2130968830, 2130968831, 2130969147, 2130969193, 2130969194, 2130969195, 2130969197,
            2130969198, 2130969204, 2130969346, 2130969434, 2130969712, 2130969937};

    public static final int[] idArray91 = {16842972, 16843551, 2130969295, 2130969458, 2130969986};

    /**
     * 2130969398, the single value here, is also the first element of idArray28, so idArray92[0]
     * == idArray28[0].
     */
    public static final int[] idArray92 = {2130969398};

    public static final int[] idArray93 = {2130969435, 2130969978};

    public static final int[] idArray94 = {2130969488, 2130969494};

    public static final int[] idArray95 = {16842948, 16842987, 16842993, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969253, 2130969610, 2130969740, 2130969756};

    public static final int[] idArray96 = {2130969202};

    public static final int[] idArray97 = {2130968710};

    public static final int[] idArray98 = {16842970, 16843039, 16843296, 16843364, 2130968846, 2130968897, 2130968967, 2130969146,
            2130969181, 2130969250, 2130969586, 2130969587, 2130969681, 2130969682, 2130969790, 2130969799,
            2130969987};

    /**
     * idArray99 holds 10 values: 2130968925 to 2130968929, then 2130968931 to 2130968935.
     * 2130968930 is absent here and occurs in idArray65.
     */
    public static final int[] idArray99 = {2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968931, 2130968932, 2130968933,
            2130968934, 2130968935};

    /**
     * The same four values, in the same order, form the tail of idArray65 from index 17 to 20.
     */
    public static final int[] idArray100 = {2130969704, 2130969707, 2130969784, 2130969785};

    public static final int[] idArray101 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969149, 2130969150, 2130969242, 2130969243,
            2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969900, 2130969901, 2130969902,
            2130969906, 2130969937, 2130969938, 2130969939, 2130969940};

    public static final int[] idArray102 = {2130969736, 2130969737, 2130969738};

    public static final int[] idArray103 = {16843039, 2130968613, 2130968645, 2130968672, 2130968675, 2130968676, 2130969039, 2130969402};

    public static final int[] idArray104 = {16842930, 16843126, 16843131, 16843362, 2130969537};

    /**
     * 2130968904, the second value here, is also the first element of idArray121.
     */
    public static final int[] idArray105 = {16842960, 2130968904};

    public static final int[] idArray106 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] idArray107 = {16843161};

    public static final int[] idArray108 = {2130968968};

    public static final int[] idArray109 = {16843044, 16843045, 16843074, 2130969720, 2130969748, 2130969804, 2130969805, 2130969809,
            2130969897, 2130969898, 2130969899, 2130969936, 2130969941, 2130969942};

    /**
     * 2130969969, the single value here, is the second element of both idArray70 and idArray71.
     */
    public static final int[] idArray110 = {2130969969};

    public static final int[] idArray111 = {16842754, 16842994, 16843087};

    /**
     * idArray112 holds 25 values; idArray112[i] equals 2130969812 + i for i up to 21. From index
     * 22 the offset is i + 1, because 2130969834 is absent, so idArray112[24] is 2130969837.
     */
    public static final int[] idArray112 = {2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819,
            2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827,
            2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969835, 2130969836,
            2130969837};

    /**
     * idArray113 holds 16 values: twelve near 16.8 million, then four near 2.13 billion that also
     * occur in idArray17.
     */
    public static final int[] idArray113 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969125, 2130969134, 2130969845, 2130969879};

    public static final int[] idArray114 = {2130969877};

    /**
     * idArray115 holds 63 values, indexes 0 to 62, and ends with the three consecutive values
     * 2130969796 to 2130969798.
     */
    public static final int[] idArray115 = {16842766, 16842906, 16843088, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
            2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968938, 2130968939,
            2130968940, 2130968941, 2130968942, 2130968943, 2130969046, 2130969047, 2130969048, 2130969049,
            2130969050, 2130969051, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969070, 2130969154, 2130969155, 2130969156, 2130969157, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969523,
            2130969524, 2130969525, 2130969551, 2130969552, 2130969553, 2130969704, 2130969707, 2130969767,
            2130969768, 2130969769, 2130969770, 2130969771, 2130969796, 2130969797, 2130969798};

    public static final int[] idArray116 = {16842804, 2130969052, 2130969053};

    /**
     * idArray117 holds 30 values, indexes 0 to 29; its last eight are consecutive, 2130969912 to
     * 2130969919.
     */
    public static final int[] idArray117 = {16842927, 16843072, 2130968755, 2130968854, 2130968855, 2130968907, 2130968908, 2130968909,
            2130968910, 2130968911, 2130968912, 2130969363, 2130969364, 2130969403, 2130969430, 2130969465,
            2130969466, 2130969537, 2130969792, 2130969793, 2130969794, 2130969910, 2130969912, 2130969913,
            2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919};

    public static final int[] idArray118 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675};

    /**
     * idArray119 holds 12 values; idArray119[i] equals 16843552 + i for i from 0 to 8. Indexes 9
     * to 11 hold 16843770, 16843840 and 2130969943.
     */
    public static final int[] idArray119 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969943};

    public static final int[] idArray120 = {16842960, 16843073, 16843160, 2130968664, 2130968900, 2130968901, 2130969031, 2130969203,
            2130969252, 2130969374, 2130969456, 2130969506, 2130969757, 2130969766, 2130969945, 2130969947};

    public static final int[] idArray121 = {2130968904, 2130969601, 2130969602, 2130969603, 2130969604};

    public static final int[] idArray122 = {16842752, 16842970, 2130969490, 2130969493, 2130969889};

    public static final int[] idArray123 = {16842964, 2130968675, 2130968676};

    /**
     * 16842948, the single value here, is the first element of idArray33, idArray34, idArray36,
     * idArray58 and idArray95, and the second of idArray59.
     */
    public static final int[] idArray124 = {16842948};

    /**
     * The last array holds three values, and its last two are consecutive: idArray125[2] is
     * idArray125[1] + 1, which is 16842995. 16842960, its first value, also occurs in idArray9,
     * idArray105 and idArray120.
     */
    public static final int[] idArray125 = {16842960, 16842994, 16842995};
}
