package android.databinding;

/**
 * The component handed to every binding (normally written by the data binding compiler). The
 * app's layouts use only static binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
