package engine.app.creditsystem;

/** Daily credit events from EngineConstant.setupDailyCredit. */
public interface CreditSystemEventCallBack {
    /** The credit claimed on an earlier day has expired. */
    public void dailyCoinExpaire();

    /** The user claimed today's credit. */
    public void dailyCoinTake();
}
