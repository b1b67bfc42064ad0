/*
 * Declares twenty-two logging methods, logA through logV, each taking a string and a variable
 * argument list. The interface gives these methods no behaviour, so each implementation decides
 * what every method records. Callers can swap implementations, such as NoOpLogger, without
 * changing call sites.
 */
package app.callback;

public interface Logger {

    void logA(String str, Object... objects);

    void logB(String str, Object... objects);

    void logC(String str, Object... objects);

    void logD(String str, Object... objects);

    void logE(String str, Object... objects);

    void logF(String str, Object... objects);

    void logG(String str, Object... objects);

    void logH(String str, Object... objects);

    void logI(String str, Object... objects);

    void logJ(String str, Object... objects);

    void logK(String str, Object... objects);

    void logL(String str, Object... objects);

    void logM(String str, Object... objects);

    void logN(String str, Object... objects);

    void logO(String str, Object... objects);

    void logP(String str, Object... objects);

    void logQ(String str, Object... objects);

    void logR(String str, Object... objects);

    void logS(String str, Object... objects);

    void logT(String str, Object... objects);

    void logU(String str, Object... objects);

    void logV(String str, Object... objects);
}
