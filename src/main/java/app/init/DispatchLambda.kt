package app.init

import android.app.Application
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.datastore.core.Final
import androidx.datastore.core.SingleProcessDataStore
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDeepLink
import androidx.work.JobListenableFuture
import app.di.appModule
import app.util.ListUtils
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import java.util.concurrent.CancellationException
import org.koin.core.KoinApplication
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.time.measureDuration

/**
 * The case value selects one callback body, with receiver as its captured object and p1 as its
 * argument; a case paired with the wrong receiver fails its cast with ClassCastException.
 */
class DispatchLambda(val receiver: Any?, val case: Int) :
	Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (case) {
			0 -> {
				val module = p1 as Module
				val scopeQualifier = ScopeRegistry.rootScopeQualifier
				
				// definition
				val definition =
					BeanDefinition(
						scopeQualifier,
						Context::class,
						null,
						ContextFactory(receiver as Context, 0), Kind.Singleton
					)
				
				// add single instance
				val factory = SingleInstanceFactory(definition)
				module.saveMapping(
					indexKey(Context::class, null, scopeQualifier),
					factory, false
				)
				// Eager factories are built when Koin starts rather than on first lookup.
				if (module._createdAtStart) {
					module.eagerInstances.add(factory)
				}
				// Adding Application as a secondary type lets this one single instance answer both
				// lookups; the second mapping passes true so it may override an existing
				// Application binding.
				definition.secondaryTypes = definition.secondaryTypes + Application::class
				
				// also resolvable as Application
				module.saveMapping(
					indexKey(Application::class, null, scopeQualifier),
					factory, true
				)
				return Unit
			}
			1 -> {
				// A collection that contains itself prints a placeholder here instead of recursing
				// into its own toString.
				return if (p1 === (receiver as kotlin.collections.AbstractCollection<*>)) "(this Collection)" else p1.toString()
			}
			2 -> {
				val p1 = p1 as Throwable?
				val receiver = receiver as SingleProcessDataStore<Any?>
				
				// A null cause means normal completion, so only a failure is published as the
				// final state.
				if (p1 != null) {
					receiver.downloadFlow.value = Final(p1)
				}
				// activeFiles is shared by all stores, so the path is removed under the same lock
				// that guards it.
				synchronized(SingleProcessDataStore.activeFilesLock) {
					SingleProcessDataStore.activeFiles.remove(receiver.file.absolutePath)
				}
				return Unit
			}
			3 -> {
				val p1 = p1 as calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
				val receiver = receiver as app.ui.currency.CurrencyChooserDialog
				
				receiver.selectedCurrency = p1
				return Unit
			}
			4 -> {
				val isHighlight = p1 as Boolean
				val receiver = receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
				// -1 means no selected row; any other value indexes the list built below.
				if (receiver.sourceIndex.value != -1) {
					val currencyList = ArrayList<CurrencyModel>()
					ListUtils.addValue(receiver.firstCurrency, currencyList)
					ListUtils.addValue(receiver.secondCurrency, currencyList)
					ListUtils.addValue(receiver.thirdCurrency, currencyList)
					ListUtils.addValue(receiver.fourthCurrency, currencyList)
					
					// A selected row with an empty name hides the inputs instead of toggling the
					// keypad.
					if (currencyList[receiver.sourceIndex.value!!].name.isEmpty()) {
						receiver.hideInputs()
					} else {
						receiver.mBinding.keypad.isInputEnabled = isHighlight
					}
				}
				return Unit
			}
			5 -> {
				val p1 = p1 as Boolean
				(receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment).mBinding.keypad.isInputEnabled =
					p1
				return Unit
			}
			6 -> {
				val p1 = p1 as calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
				val receiver = receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HistoryFragment
				receiver.preferenceUtil.saveCaHistory(p1)
				receiver.handleDeepLink()
				return Unit
			}
			7 -> {
				val p1 = p1 as Boolean
				(receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment).mBinding.keyboard.isInputEnabled =
					p1
				return Unit
			}
			8 -> {
				val p1 = p1 as Boolean
				(receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment).mBinding.keyboard.isInputEnabled =
					p1
				return Unit
			}
			9 -> {
				val p1 = p1 as calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
				val bundle = androidx.core.os.bundleOf(
					*arrayOf(kotlin.Pair("data", p1))
				)
				(receiver as app.ui.currency.UnitChooserDialog).run {
					// The result is set before dismissal so it is delivered;
					// dismissAllowingStateLoss does not throw if state was already saved.
					setFragmentResult("unitChooseDialog", bundle)
					dismissAllowingStateLoss()
				}
				return Unit
			}
			10 -> {
				val isHighlight = p1 as Boolean
				val receiver = receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment
				if (receiver.baseIndex.value != -1) {
					val unitList = ArrayList<UnitModel>()
					ListUtils.addValue(receiver.firstUnit, unitList)
					ListUtils.addValue(receiver.secondUnit, unitList)
					ListUtils.addValue(receiver.thirdUnit, unitList)
					ListUtils.addValue(receiver.fourthUnit, unitList)
					
					if (unitList[receiver.baseIndex.value!!].name.isEmpty()) {
						receiver.clearSelection()
					} else {
						receiver.mBinding.keyboard.isInputEnabled = isHighlight
					}
				}
				return Unit
			}
			11 -> {
				val p1 = p1 as calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
				// Only the index is returned, unlike the unit chooser, which returns the whole
				// model.
				val bundle = androidx.core.os.bundleOf(
					*arrayOf(
						kotlin.Pair(
							"data",
							p1.index
						)
					)
				)
				(receiver as app.ui.currency.UnitChooseTypeDialog).run {
					setFragmentResult("unitChooseTypeDialog", bundle)
					dismissAllowingStateLoss()
				}
				return Unit
			}
			12 -> {
				val p1 = p1 as Map.Entry<*, *>
				val receiver = receiver as Collection<String?>
				val view = p1.value as View
				// A view without a transition name gives null, which matches only if the
				// collection holds null.
				return receiver.contains(ViewCompat.getTransitionName(view))
			}
			13 -> {
				val throwable = p1 as Throwable?
				val receiver = receiver as JobListenableFuture<*>
				if (throwable === null) {
					// Null means success, which requires the future to be done already; otherwise
					// require throws IllegalArgumentException.
					require(receiver.underlying.isDone)
				} else {
					if (throwable is CancellationException) {
						receiver.underlying.cancel(true)
					} else {
						// Non-cancellation failures are unwrapped one level through cause when it
						// exists.
						receiver.underlying.setException(throwable.cause ?: throwable)
					}
				}
				return Unit
			}
			14 -> {
				val range = p1 as IntRange
				val receiver = receiver as CharSequence
				// IntRange is inclusive, so 0..2 takes three characters.
				return receiver.substring(range)
			}
			
			15 -> {
				val key = p1 as String
				val deepLink = receiver as NavDeepLink
				
				// all argument names: path, query and fragment
				val queryArguments = ArrayList<String>()
				for (param in deepLink.queryArgsMap.values) {
					queryArguments.addAll(param.arguments)
				}
				// True when key is not any path, query or fragment argument name.
				return !(deepLink.pathArgs + queryArguments + deepLink.fragArgs).contains(key)
			}
			16 -> {
				val entry = p1 as f0.g
				val navigator = receiver as h0.k_2
				return androidx.core.view.m_2(1, navigator, entry)
			}
			17 -> {
				val throwable = p1 as Throwable?
				val receiver = receiver as kotlin.coroutines.Continuation<Unit>
				val unit = Unit
				// Always resumes with success; the throwable is not passed on.
				receiver.resumeWith(Result.success(unit))
				return unit
			}
			18 -> {
				val throwable = p1 as Throwable?
				val receiver = receiver as o2.h_2
				receiver.b()
				return Unit
			}
			else -> {
				val koinApplication = p1 as KoinApplication
				val koin = koinApplication.koin
				// The logger is replaced first so the INFO checks below use it.
				koin.logger = C2.a_2(0)
				
				val application = receiver as calculator.currencyconverter.tipcalculator.unitconverter.free.Application
				if (koin.logger.isAt(Level.INFO)) {
					koin.logger.info("[init] declare Android Context")
				}
				
				// module holding the application context
				val contextModule = Module(false)
				// The context module loads with override allowed, before appModule, so appModule
				// definitions can resolve Context.
				DispatchLambda(application, 0).invoke(contextModule)
				koin.loadModules(listOf(contextModule), true)
				
				val modules = listOf(appModule)
				if (koin.logger.isAt(Level.INFO)) {
					// Timing and counting happen only at INFO; both branches load the same
					// modules.
					val timeCount = measureDuration { koin.loadModules(modules, koinApplication.allowOverride) }
					val count = koin.instanceRegistry.size()
					koin.logger.info("loaded $count definitions - $timeCount ms")
				} else {
					koin.loadModules(modules, koinApplication.allowOverride)
				}
				return Unit
			}
		}
	}
}
