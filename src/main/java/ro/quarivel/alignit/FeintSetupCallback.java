/*
 * Holds the application for a library callback subclass and adds no behavior of its own.
 */
package ro.quarivel.alignit;

import com.openfeint.api.e;

final class FeintSetupCallback extends e
{
    final AlignItApplication app;

     FeintSetupCallback(AlignItApplication app)
    {
        super();
        this.app = app;
    }
}
