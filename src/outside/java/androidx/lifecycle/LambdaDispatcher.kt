/*
 * Packs thirty small one-argument functions into one Kotlin Lambda subclass, and the integer given
 * to the constructor picks which branch of invoke runs. Callers take a preset instance from the
 * companion object and call it like any Function1. invoke casts its single argument to the type
 * its branch expects. The branch then returns a value, changes the argument and returns Unit, or
 * returns Unit after the cast alone. Several branches pass the argument to helper methods, which
 * switch on the same integer again to choose their result. An instance holds no state besides that
 * integer, so the same instance can be reused for any number of calls.
 */
package androidx.lifecycle

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.payment.model.AdditionalBill
import content.ContentHolder
import di.Definitions
import di.FactoryDefinitions
import didefinition.DefinitionBinding
import didefinition.DefinitionKind
import didefinition.DefinitionSpec
import dimodule.DefinitionModule
import discope.ScopeTable
import extras.ViewModelExtras
import helpers.DefinitionHelpers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import navigation.AnimOptions
import navigation.Destination
import navigation.DestinationGraph
import navigation.NavigationController
import navigation.NavigationOptions
import navigation.PopUpOptions

/**
 * Several small one-argument lambdas sharing one class; [i] selects which one runs.
 */
class LambdaDispatcher(@JvmField val i: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Builds one instance for each index from 0 to 29 when the class is first loaded. Fields and
     * the init block run in the order they are written, so index 24 is built between 23 and 25.
     * The number passed in decides the behaviour; the field name plays no part in dispatch.
     */
    companion object {
        /**
         * Index 0: invoke checks that the argument is a ViewModelExtras and returns a new
         * SavedStateHandlesVM without reading anything from the extras.
         */
        @JvmField val viewModelInitializer = LambdaDispatcher(0)
        /**
         * Indices 1 and 2 both go through baseContextOf and give the same result for the same
         * Context.
         */
        @JvmField val baseContext = LambdaDispatcher(1)
        @JvmField val baseContextFallback = LambdaDispatcher(2)
        /**
         * Index 3 changes the AnimOptions it receives by setting both enter and exit to 0, and
         * returns Unit.
         */
        @JvmField val animZeroed = LambdaDispatcher(3)
        /**
         * Index 4 sets inclusive to true on the PopUpOptions it receives and returns Unit.
         */
        @JvmField val popUpToInclusive = LambdaDispatcher(4)
        /**
         * Indices 5 and 6 share one branch of destinationFor, which returns the parent only when
         * this destination is the parent's start destination.
         */
        @JvmField val parentDestinationMatch = LambdaDispatcher(5)
        @JvmField val parentDestinationFallback = LambdaDispatcher(6)
        /**
         * Index 7 returns the direct parent with no start-destination check, so it is null only
         * when the destination has no parent.
         */
        @JvmField val destinationParent = LambdaDispatcher(7)
        /**
         * Index 8 reaches the else branch of destinationFor, which gives a graph's start node and
         * null for any destination that is not a graph.
         */
        @JvmField val graphOrNull = LambdaDispatcher(8)
        /**
         * Index 9 returns the View's parent when that parent is itself a View, and null otherwise.
         */
        @JvmField val viewParent = LambdaDispatcher(9)
        /**
         * Index 10 reads the navigation-controller tag from a View and accepts the controller
         * either held directly or inside a WeakReference.
         */
        @JvmField val navControllerFromView = LambdaDispatcher(10)
        /**
         * Index 11 sets restoreState to true on the NavigationOptions it receives and returns
         * Unit.
         */
        @JvmField val navOptionsRestore = LambdaDispatcher(11)
        /**
         * Index 12 prints the Throwable's stack trace to standard error and returns Unit.
         */
        @JvmField val throwablePrinter = LambdaDispatcher(12)
        /**
         * Indices 13, 14 and 15 return holder.route converted to a String through routeText.
         */
        @JvmField val routeToString = LambdaDispatcher(13)
        @JvmField val routeToStringAlt = LambdaDispatcher(14)
        @JvmField val routeToStringQ = LambdaDispatcher(15)
        /**
         * Index 16 only checks that its argument is an OnBackPressedCallback, then returns Unit
         * without touching it.
         */
        @JvmField val callbackRegistrar = LambdaDispatcher(16)
        /**
         * Index 17 registers the twenty-four repository definitions as singletons in the
         * DefinitionModule it is given.
         */
        @JvmField val singletonModule = LambdaDispatcher(17)
        /**
         * Index 18 registers the twenty-four view model definitions as factories in the
         * DefinitionModule it is given.
         */
        @JvmField val factoryModule = LambdaDispatcher(18)
        /**
         * Indices 19 and 20 give the same route string as 13 through 15.
         */
        @JvmField val routeLabel = LambdaDispatcher(19)
        @JvmField val routeLabelAlt = LambdaDispatcher(20)
        /**
         * Index 21 returns the bill's label() as a String through billText.
         */
        @JvmField val measuredValueLabel = LambdaDispatcher(21)
        /**
         * Index 22 returns the bill's summary() as a String through billText.
         */
        @JvmField val measuredValueSummary = LambdaDispatcher(22)
        /**
         * Index 23 only checks that its argument is a Bitmap, then returns Unit.
         */
        @JvmField val bitmapIgnorer = LambdaDispatcher(23)

        /**
         * Builds index 24 at this point in the initialization order and does not store the
         * instance in any field. Its invoke branch only checks that the argument is a File.
         */
        init {
            LambdaDispatcher(24)
        }

        /**
         * Indices 25, 26 and 27 give the same route string as the other route indices.
         */
        @JvmField val routeTextOne = LambdaDispatcher(25)
        @JvmField val routeTextTwo = LambdaDispatcher(26)
        @JvmField val routeTextThree = LambdaDispatcher(27)

        /**
         * Index 28 returns a Boolean: "abc" has length 3, so it gives true; "ab" gives false, and
         * so does the empty string.
         */
        @JvmField val longStringCheck = LambdaDispatcher(28)
        /**
         * Index 29 has no case of its own in invoke and falls through to the else branch, which
         * also calls routeText.
         */
        @JvmField val routeTextFour = LambdaDispatcher(29)
    }

    /**
     * Both arms give the same result, so index 1 and index 2 behave alike. A ContextWrapper yields
     * its baseContext, unwrapped by one level only. Any other Context yields null.
     */
    fun baseContextOf(context: Context): Context? {
        return when (i) {
            1 -> if (context is ContextWrapper) context.baseContext else null
            else -> if (context is ContextWrapper) context.baseContext else null
        }
    }

    /**
     * Index 21 takes bill.label(). Every other index, which in invoke means 22, takes
     * bill.summary(). Either result is turned into a String with toString.
     */
    fun billText(bill: AdditionalBill): String {
        return when (i) {
            21 -> bill.label().toString()
            else -> bill.summary().toString()
        }
    }

    /**
     * Every index gives holder.route.toString(). The listed indices and the else arm do the same
     * work, so the index does not change the output.
     */
    fun routeText(holder: ContentHolder): String {
        return when (i) {
            13, 14, 15, 19, 20, 25, 26, 27 -> holder.route.toString()
            else -> holder.route.toString()
        }
    }

    /**
     * Handles indices 5 to 8 from invoke. It returns a related Destination or null, and it never
     * changes the destination it is given.
     */
    fun destinationFor(destination: Destination): Destination? {
        return when (i) {
            // Example: if the parent's startDestinationId is 7 and this destination's id is 7, the
            // parent is returned. If the id is 8, or there is no parent, the result is null.
            5, 6 -> {
                // The parent only counts when this destination is its start destination.
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            7 -> destination.parent
            else -> {
                // For a graph, looks up the node whose id matches the graph's own
                // startDestinationId. A plain destination gives null without any lookup.
                if (destination is DestinationGraph) {
                    destination.findNode(destination.startDestinationId, true)
                } else {
                    null
                }
            }
        }
    }

    // Registers the singleton definitions (17) or the factory definitions (otherwise) in the module.
    fun registerDefinitions(module: DefinitionModule) {
        when (i) {
            // Each of the twenty-four repositories goes through the same three steps. First
            // createSingle builds a factory from a DefinitionSpec that uses the root scope
            // qualifier, the Singleton kind and an empty list. Then the factory is prepared for
            // creation at start if the module asks for that. Last, it is wrapped in a
            // DefinitionBinding together with the module.
            17 -> {
                val firstRepository = Definitions.firstRepository
                // The qualifier and the kind are fetched once and passed to all twenty-four specs,
                // so every repository is registered under the same root qualifier and the same
                // kind.
                val rootQualifier = ScopeTable.rootScopeQualifier
                val kind = DefinitionKind.Singleton
                val firstFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, firstdata.FirstRepository::class, null, firstRepository, kind, emptyList()),
                    module
                )
                // Read once, after the first factory is built, and reused for every entry. All
                // twenty-four singletons in one call therefore get the same start-up treatment.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    // Runs before the binding for the same factory is built, and only when the
                    // module's createdAtStart flag is true.
                    module.prepareForCreationAtStart(firstFactory)
                }
                // The DefinitionBinding is built and then not stored anywhere in this method.
                DefinitionBinding(module, firstFactory)
                val secondFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, seconddata.SecondRepository::class, null, Definitions.secondRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(secondFactory)
                }
                DefinitionBinding(module, secondFactory)
                val thirdFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, thirddata.ThirdRepository::class, null, Definitions.thirdRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(thirdFactory)
                }
                DefinitionBinding(module, thirdFactory)
                val fourthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, fourthdata.FourthRepository::class, null, Definitions.fourthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(fourthFactory)
                }
                DefinitionBinding(module, fourthFactory)
                val fifthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, fifthdata.FifthRepository::class, null, Definitions.fifthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(fifthFactory)
                }
                DefinitionBinding(module, fifthFactory)
                val sixthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, sixthdata.SixthRepository::class, null, Definitions.sixthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(sixthFactory)
                }
                DefinitionBinding(module, sixthFactory)
                val seventhFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, seventhdata.SeventhRepository::class, null, Definitions.seventhRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(seventhFactory)
                }
                DefinitionBinding(module, seventhFactory)
                val eighthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, eighthdata.EighthRepository::class, null, Definitions.eighthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(eighthFactory)
                }
                DefinitionBinding(module, eighthFactory)
                val ninthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, ninthdata.NinthRepository::class, null, Definitions.ninthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(ninthFactory)
                }
                DefinitionBinding(module, ninthFactory)
                val tenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, tenthdata.TenthRepository::class, null, Definitions.tenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(tenthFactory)
                }
                DefinitionBinding(module, tenthFactory)
                val eleventhFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, eleventhdata.EleventhRepository::class, null, Definitions.eleventhRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(eleventhFactory)
                }
                DefinitionBinding(module, eleventhFactory)
                val twelfthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twelfthdata.TwelfthRepository::class, null, Definitions.twelfthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twelfthFactory)
                }
                DefinitionBinding(module, twelfthFactory)
                val thirteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, thirteenthdata.ThirteenthRepository::class, null, Definitions.thirteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(thirteenthFactory)
                }
                DefinitionBinding(module, thirteenthFactory)
                val fourteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, fourteenthdata.FourteenthRepository::class, null, Definitions.fourteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(fourteenthFactory)
                }
                DefinitionBinding(module, fourteenthFactory)
                val fifteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, fifteenthdata.FifteenthRepository::class, null, Definitions.fifteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(fifteenthFactory)
                }
                DefinitionBinding(module, fifteenthFactory)
                val sixteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, sixteenthdata.SixteenthRepository::class, null, Definitions.sixteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(sixteenthFactory)
                }
                DefinitionBinding(module, sixteenthFactory)
                val seventeenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, seventeenthdata.SeventeenthRepository::class, null, Definitions.seventeenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(seventeenthFactory)
                }
                DefinitionBinding(module, seventeenthFactory)
                val eighteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, eighteenth.EighteenthRepository::class, null, Definitions.eighteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(eighteenthFactory)
                }
                DefinitionBinding(module, eighteenthFactory)
                val nineteenthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, nineteenth.NineteenthRepository::class, null, Definitions.nineteenthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(nineteenthFactory)
                }
                DefinitionBinding(module, nineteenthFactory)
                val twentiethFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twentiethdata.TwentiethRepository::class, null, Definitions.twentiethRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twentiethFactory)
                }
                DefinitionBinding(module, twentiethFactory)
                val twentyFirstFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twentyfirstdata.TwentyFirstRepository::class, null, Definitions.twentyFirstRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twentyFirstFactory)
                }
                DefinitionBinding(module, twentyFirstFactory)
                val twentySecondFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twentyseconddata.TwentySecondRepository::class, null, Definitions.twentySecondRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twentySecondFactory)
                }
                DefinitionBinding(module, twentySecondFactory)
                val twentyThirdFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twentythirddata.TwentyThirdRepository::class, null, Definitions.twentyThirdRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twentyThirdFactory)
                }
                DefinitionBinding(module, twentyThirdFactory)
                // This is the last of the twenty-four entries. Adding another repository means
                // repeating the same three steps of create, optional prepare and bind with its own
                // spec.
                val twentyFourthFactory = DefinitionHelpers.createSingle(
                    DefinitionSpec(rootQualifier, twentyfourthdata.TwentyFourthRepository::class, null, Definitions.twentyFourthRepository, kind, emptyList()),
                    module
                )
                if (createdAtStart) {
                    module.prepareForCreationAtStart(twentyFourthFactory)
                }
                DefinitionBinding(module, twentyFourthFactory)
            }
            else -> {
                // Reached by index 18. It builds twenty-four view model factories with
                // createFactory and the Factory kind. Unlike the singleton branch, it never calls
                // prepareForCreationAtStart, so the module's createdAtStart flag is not read here.
                val firstViewModel = FactoryDefinitions.firstViewModel
                val rootQualifier = ScopeTable.rootScopeQualifier
                val kind = DefinitionKind.Factory
                // Each line builds the factory inside the DefinitionBinding call, so the factory
                // is not kept in a local variable.
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, firstui.FirstViewModel::class, null, firstViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, secondui.SecondViewModel::class, null, FactoryDefinitions.secondViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, thirdui.ThirdViewModel::class, null, FactoryDefinitions.thirdViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, fourthui.FourthViewModel::class, null, FactoryDefinitions.fourthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, fifthui.FifthViewModel::class, null, FactoryDefinitions.fifthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, sixthui.SixthViewModel::class, null, FactoryDefinitions.sixthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, seventhui.SeventhViewModel::class, null, FactoryDefinitions.seventhViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, eighthui.EighthViewModel::class, null, FactoryDefinitions.eighthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, ninthui.NinthViewModel::class, null, FactoryDefinitions.ninthViewModel, kind, emptyList()), module))
                // The tenth through the fifteenth view model take their definitions from
                // Definitions instead of FactoryDefinitions. The other entries read from
                // FactoryDefinitions.
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, tenthui.TenthViewModel::class, null, Definitions.tenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, eleventhui.EleventhViewModel::class, null, Definitions.eleventhViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twelfthui.TwelfthViewModel::class, null, Definitions.twelfthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, thirteenthui.ThirteenthViewModel::class, null, Definitions.thirteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, fourteenthui.FourteenthViewModel::class, null, Definitions.fourteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, fifteenthui.FifteenthViewModel::class, null, Definitions.fifteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, sixteenthui.SixteenthViewModel::class, null, FactoryDefinitions.sixteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, seventeenthui.SeventeenthViewModel::class, null, FactoryDefinitions.seventeenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, eighteenth.EighteenthViewModel::class, null, FactoryDefinitions.eighteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, nineteenth.NineteenthViewModel::class, null, FactoryDefinitions.nineteenthViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twentyfirstui.TwentyFirstViewModel::class, null, FactoryDefinitions.twentyFirstViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twentiethui.TwentiethViewModel::class, null, FactoryDefinitions.twentiethViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twentysecondui.TwentySecondViewModel::class, null, FactoryDefinitions.twentySecondViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twentythirdui.TwentyThirdViewModel::class, null, FactoryDefinitions.twentyThirdViewModel, kind, emptyList()), module))
                DefinitionBinding(module, DefinitionHelpers.createFactory(
                    DefinitionSpec(rootQualifier, twentyfourthui.TwentyFourthViewModel::class, null, FactoryDefinitions.twentyFourthViewModel, kind, emptyList()), module))
            }
        }
    }

    /**
     * Dispatches on the index. Each branch casts with as, so an argument of the wrong type throws
     * ClassCastException before any work is done. The return type depends on the branch: Context,
     * Destination, View, NavigationController, String, Boolean, a new view model, or Unit for the
     * branches that only change their argument or only cast it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (i) {
            0 -> {
                // The cast's only effect here is the type check; the extras value is not used
                // after it.
                p1 as ViewModelExtras
                SavedStateHandlesVM()
            }
            // A non-Context argument fails at this cast, before baseContextOf is called.
            1, 2 -> baseContextOf(p1 as Context)
            3 -> {
                val options = p1 as AnimOptions
                // Changes the caller's own AnimOptions object instead of returning a copy, so the
                // caller sees the zeroed values after the call.
                options.enter = 0
                options.exit = 0
                Unit
            }
            4 -> {
                (p1 as PopUpOptions).inclusive = true
                Unit
            }
            // destinationFor switches on the index again to choose which relation to return.
            5, 6, 7, 8 -> destinationFor(p1 as Destination)
            // A parent that is not itself a View, such as the top of a view hierarchy, gives null.
            // A View with no parent also gives null.
            9 -> { val p = (p1 as View).parent; when (p) {
                is View -> p
                else -> null
            } }
            // If the tag is missing, the safe call gives null. A WeakReference whose target has
            // been cleared also gives null. A tag of any other type gives null. A WeakReference
            // that holds an object other than a NavigationController throws at the cast.
            10 -> { (p1 as View).getTag(com.renlaria.foxpay.R.id.nav_controller_view_tag)?.let {
            when (it) {
                is WeakReference<*> -> { it.get() as NavigationController? }
                is NavigationController -> { it }
                else -> { null }
            } } }
            11 -> {
                (p1 as NavigationOptions).restoreState = true
                Unit
            }
            12 -> {
                (p1 as Throwable).printStackTrace()
                Unit
            }
            // All eight route indices reach the same routeText call and give identical output.
            13, 14, 15, 19, 20, 25, 26, 27 -> routeText(p1 as ContentHolder)
            16 -> {
                // Only checks the type; the callback is not registered or changed here.
                p1 as OnBackPressedCallback
                Unit
            }
            17, 18 -> {
                // Index 17 registers singletons and index 18 registers factories. The module is
                // changed in place, and invoke returns Unit.
                registerDefinitions(p1 as DefinitionModule)
                Unit
            }
            // The index decides between label() and summary() inside billText.
            21, 22 -> billText(p1 as AdditionalBill)
            23 -> {
                // Only checks the type; the bitmap is not read or kept.
                p1 as Bitmap
                Unit
            }
            24 -> {
                // Only checks the type; the file is not opened or read.
                p1 as File
                Unit
            }
            // The comparison is strict, so a string of exactly two characters gives false.
            28 -> (p1 as String).length > 2
            else -> routeText(p1 as ContentHolder)
        }
    }
}
