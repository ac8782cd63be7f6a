/*
 * Constant ids that DataBinderMapperImpl turns back into property names.
 */
package bramevio.com;

/**
 * Ids of the bindable properties: 0 stands for all of them, 1 is the header's title.
 */
public class BR {
    public static final int _all = 0;

    public static final int title = 1;
}
