package app.withdraw.callback.ui;

/**
 * Empty class with no fields and no methods.
 */
public class WithdrawPlaceholder {
}
