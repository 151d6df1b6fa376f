/*
 * A Koin module callback that registers the application context as a root-scope singleton. Kind 0
 * binds it as Application and also maps Context to the same factory, so both types resolve to one
 * instance. Any other kind binds it only as Context. Both branches supply the instance through
 * ContextProvider with the matching kind.
 */
package app.di

import android.app.Application
import android.content.Context

import app.util4.StringUtils

import com.renlaria.foxpay.FoxpayApplication

import org.koin.core.definition.BeanDefinition
import cq.DefinitionKind
import cq.InstanceRegistration

import hq.ModuleDefinition

import kq.CoreRegistry

import kotlin.reflect.KClass

import app.deeplink.beanDefinitionKey

class ModuleInitializer(
    application: FoxpayApplication, private val kind: Int
) : Function1<ModuleDefinition, Unit> {

    private val context: Context = application

    private fun registerModule(module: ModuleDefinition) {
        when (kind) {
            0 -> {
                // Singleton of the Application, additionally bound to Context
                val provider = ContextProvider(
                    context,
                    0
                )
                val factory = StringUtils.singleFactory(
                    BeanDefinition(
                        CoreRegistry.rootScopeQualifier,
                        Application::class,
                        null,
                        provider,
                        DefinitionKind.Singleton,
                        emptyList()
                    ),
                    module
                )
                // A module flagged createdAtStart also has the factory queued for eager creation.
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                val registration = InstanceRegistration(module, factory)
                val secondaryType: KClass<*> = Context::class
                val instanceFactory = registration.factory
                val definition = instanceFactory.beanDefinition
                // Context is added as a secondary type and its key is mapped to the same factory,
                // so a request for Context gets the Application singleton without a second
                // definition.
                definition.secondaryTypes = definition.secondaryTypes + secondaryType
                val mapping = beanDefinitionKey(
                    secondaryType,
                    instanceFactory.beanDefinition.qualifier,
                    instanceFactory.beanDefinition.scopeQualifier
                )
                registration.module.mappings[mapping] = instanceFactory
            }
            else -> {
                // Singleton of the Context
                val provider = ContextProvider(
                    context,
                    1
                )
                val factory = StringUtils.singleFactory(
                    BeanDefinition(
                        CoreRegistry.rootScopeQualifier,
                        Context::class,
                        null,
                        provider,
                        DefinitionKind.Singleton,
                        emptyList()
                    ),
                    module
                )
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                // The registration object is not kept, and no secondary type is added, so only
                // Context resolves to this definition.
                InstanceRegistration(module, factory)
            }
        }
    }

    override fun invoke(p1: ModuleDefinition) {
        registerModule(p1)
    }
}
