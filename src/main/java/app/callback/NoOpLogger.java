/*
 * Implements every Logger method with an empty body, so calls through it discard the string and
 * arguments and produce no output. It can be passed wherever a Logger is required when nothing
 * should be recorded.
 */
package app.callback;

public class NoOpLogger implements Logger {
    /**
     * The varargs array is still built at each call site before reaching these empty bodies, so
     * argument expressions are still evaluated even though nothing is logged.
     */
    @Override
    public void logA(String str, Object... objects) {

    }

    @Override
    public void logB(String str, Object... objects) {

    }

    @Override
    public void logC(String str, Object... objects) {

    }

    @Override
    public void logD(String str, Object... objects) {

    }

    @Override
    public void logE(String str, Object... objects) {

    }

    @Override
    public void logF(String str, Object... objects) {

    }

    @Override
    public void logG(String str, Object... objects) {

    }

    @Override
    public void logH(String str, Object... objects) {

    }

    @Override
    public void logI(String str, Object... objects) {

    }

    @Override
    public void logJ(String str, Object... objects) {

    }

    @Override
    public void logK(String str, Object... objects) {

    }

    @Override
    public void logL(String str, Object... objects) {

    }

    @Override
    public void logM(String str, Object... objects) {

    }

    @Override
    public void logN(String str, Object... objects) {

    }

    @Override
    public void logO(String str, Object... objects) {

    }

    @Override
    public void logP(String str, Object... objects) {

    }

    @Override
    public void logQ(String str, Object... objects) {

    }

    @Override
    public void logR(String str, Object... objects) {

    }

    @Override
    public void logS(String str, Object... objects) {

    }

    @Override
    public void logT(String str, Object... objects) {

    }

    @Override
    public void logU(String str, Object... objects) {

    }

    @Override
    public void logV(String str, Object... objects) {

    }
}
