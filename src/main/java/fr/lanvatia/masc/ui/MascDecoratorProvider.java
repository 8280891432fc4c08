/*
 * Makes criteria, scale values and options display as their name property, through JXPath
 * decorators registered when the DecoratorProvider base loads them.
 */
package fr.lanvatia.masc.ui;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.ScaleValue;

import org.nuiton.util.decorator.DecoratorProvider;

public class MascDecoratorProvider extends DecoratorProvider {

    @Override
    protected void loadDecorators() {

        registerJXPathDecorator(Criteria.class, "${name}$s");
        registerJXPathDecorator(ScaleValue.class, "${name}$s");
        registerJXPathDecorator(Option.class, "${name}$s");

    }

}
