package bramevio.com.utils;

import java.util.Random;

/**
 * Source of the random request codes and positions its callers pick with nextInt().
 */
public class RandomPicker extends Random {
}
