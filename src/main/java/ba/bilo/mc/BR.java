package ba.bilo.mc;

/**
 * Variable ids of the data-binding layouts, as the binding setters notify them. The setters named
 * presenter, vm and item bind the same id as viewModel, prescriptionItem the same as prescription.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int listener = 2;

  public static final int title = 3;

  public static final int count = 4;

  public static final int prescription = 5;

  public static final int prescriptionItem = 5;

  public static final int kid = 6;

  public static final int subtitle = 7;

  public static final int message = 8;

  public static final int roomId = 9;

  public static final int viewModel = 10;

  public static final int presenter = 10;

  public static final int vm = 10;

  public static final int item = 10;

  public static final int avatar = 11;

  public static final int cardModel = 12;

  public static final int model = 13;

  public static final int kidViewModel = 14;
}
